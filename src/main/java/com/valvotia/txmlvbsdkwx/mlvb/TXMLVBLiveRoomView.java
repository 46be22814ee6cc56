/*
 * Hosts one MLVB video surface inside a FrameLayout and relays its results to Weex JavaScript
 * callbacks. It supports three exclusive sessions: local camera preview, entering a room, and
 * watching a remote anchor. Each start method creates mCloudVideoView and records mVideoMode, and
 * the matching stop method checks both before tearing down. All SDK calls go through the shared
 * MLVBLiveRoom instance. This view also serves as the PlayCallback for remote playback, forwarding
 * onBegin, onError and onEvent through mEventCallback.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.liteav.mlvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.mlvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.valvotia.txmlvbsdkwx.player.TXSmartConvertor;
import com.valvotia.txmlvbsdkwx.utils.CallbackUtil;

public class TXMLVBLiveRoomView extends FrameLayout implements IMLVBLiveRoomListener.PlayCallback {

    /**
     * Mode codes recording which session owns mCloudVideoView; stop methods compare against them
     * so a stop never tears down a different kind of session.
     */
    private static final int VIDEO_NONE = 0;
    private static final int VIDEO_LOCAL = 1;
    private static final int VIDEO_ENTER_ROOM = 2;
    private static final int VIDEO_REMOTE = 3;

    /**
     * Non-null while any session is active; every start method checks it is null first, so only
     * one session can exist at a time.
     */
    private TXCloudVideoView mCloudVideoView = null;
    /**
     * Target for the keep-alive PlayCallback events; set by enterRoom and startRemoteView and
     * cleared only by stopRemoteView.
     */
    private JSCallback mEventCallback = null;
    private int mVideoMode = VIDEO_NONE;

    /**
     * Kept so stopRemoteView can tell the SDK which anchor's stream to stop.
     */
    private AnchorInfo mAnchorInfo = null;

    public TXMLVBLiveRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TXMLVBLiveRoomView(Context context) {
        this(context, null);
    }

    public TXMLVBLiveRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Ignored when any video view already exists, including a second call or a call during a room
     * or remote session.
     */
    public void startLocalPreview(boolean frontCamera) {
        if (mCloudVideoView == null) {
            mCloudVideoView = new TXCloudVideoView(getContext());
            addView(mCloudVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            getMLVB().startLocalPreview(frontCamera, mCloudVideoView);

            mVideoMode = VIDEO_LOCAL;
        }
    }

    public void stopLocalPreview() {
        // 仅当采集方式为VIDEO_LOCAL时
        if (mVideoMode == VIDEO_LOCAL && mCloudVideoView != null) {
            getMLVB().stopLocalPreview();

            removeView(mCloudVideoView);
            mCloudVideoView = null;
            mVideoMode = VIDEO_NONE;
        }
    }

    /**
     * jsCallback is stored for later events and also captured for the single enter result (code 0
     * on success); the call is ignored if a view already exists.
     */
    public void enterRoom(final String roomId, final JSCallback jsCallback) {
        if (mCloudVideoView == null) {
            mCloudVideoView = new TXCloudVideoView(getContext());
            mCloudVideoView.setBackgroundColor(Color.BLUE);
            addView(mCloudVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            mEventCallback = jsCallback;

            getMLVB().enterRoom(roomId, mCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    CallbackUtil.onCallback(errorCode, errorMsg, jsCallback);
                }

                @Override
                public void onSuccess() {
                    CallbackUtil.onCallback(0, null, jsCallback);
                }

            });
            mVideoMode = VIDEO_ENTER_ROOM;
        }
    }

    /**
     * The view is removed and the mode reset right after the exit is requested, without waiting
     * for the SDK result, so the callback may fire after the view is gone.
     */
    public void exitRoom(final JSCallback jsCallback) {
        // 仅当采集方式为VIDEO_ENTER_ROOM时，允许调用enterRoom(...)、exitRoom(...)
        if (mVideoMode == VIDEO_ENTER_ROOM && mCloudVideoView != null) {
            getMLVB().exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    CallbackUtil.onCallback(errorCode, errorMsg, jsCallback);
                }

                @Override
                public void onSuccess() {
                    CallbackUtil.onCallback(0, null, jsCallback);
                }
            });

            removeView(mCloudVideoView);
            mCloudVideoView = null;
            mVideoMode = VIDEO_NONE;
        }
    }

    /**
     * A null anchor is ignored; fastjson maps the JSON fields onto AnchorInfo, and passing this as
     * the listener routes playback events to jsCallback.
     */
    public void startRemoteView(JSONObject anchor, JSCallback jsCallback) {
        if (mCloudVideoView == null && anchor != null) {
            mCloudVideoView = new TXCloudVideoView(getContext());
            addView(mCloudVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            mEventCallback = jsCallback;

            // 独自自解析
            mAnchorInfo = JSON.toJavaObject(anchor, AnchorInfo.class);

            getMLVB().startRemoteView(mAnchorInfo, mCloudVideoView, this);

            mVideoMode = VIDEO_REMOTE;
        }
    }

    public void stopRemoteView() {
        // 仅当采集方式为VIDEO_REMOTE时
        if (mVideoMode == VIDEO_REMOTE && mCloudVideoView != null && mAnchorInfo != null) {
            getMLVB().stopRemoteView(mAnchorInfo);

            mAnchorInfo = null;
            mEventCallback = null;

            removeView(mCloudVideoView);
            mCloudVideoView = null;
            mVideoMode = VIDEO_NONE;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // All three stops are safe to call in sequence because each guard matches only its own
        // mode, so at most one acts; exitRoom receives a null callback.
        stopLocalPreview();
        stopRemoteView();
        exitRoom(null);
    }

    private MLVBLiveRoom getMLVB() {
        // Resolved on every call, so every instance of this view drives the same MLVBLiveRoom.
        return MLVBLiveRoom.sharedInstance(getContext());
    }

    /**
     * startRemoteView 回调
     */
    @Override
    public void onBegin() {
        CallbackUtil.onKeepAliveCallback("onBegin", null, mEventCallback);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Sent under the event name "onError" as {errCode, errInfo}.
        JSONObject extInfo = new JSONObject();
        extInfo.put("errCode", errCode);
        extInfo.put("errInfo", errMsg);

        CallbackUtil.onKeepAliveCallback("onError", extInfo, mEventCallback);
    }

    @Override
    public void onEvent(int event, Bundle extraInfo) {
        JSONObject extInfo = new JSONObject();
        extInfo.put("event", event);
        // The Bundle is flattened by convertBundle; a null Bundle yields an empty param object.
        extInfo.put("param", TXSmartConvertor.convertBundle(extraInfo));

        CallbackUtil.onKeepAliveCallback("onEvent", extInfo, mEventCallback);
    }

}
