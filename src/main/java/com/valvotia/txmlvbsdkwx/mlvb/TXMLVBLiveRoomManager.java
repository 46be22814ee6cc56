/*
 * Acts as one process-wide listener for live-room SDK events and relays each event to script.
 * Script registers JSCallback objects through addEventCallback. Each listener method packs its
 * arguments into a payload, which may be a JSONObject with named keys, a bean converted to JSON, a
 * plain string, or null. It then hands that payload, the event name and the shared callback list
 * to CallbackUtil.onKeepAliveCallbacks. A callback stays in the list until removeEventCallback
 * removes it. The stream-size fields and the frame list are public layout state for other code to
 * read and set.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.liteav.mlvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AudienceInfo;
import com.valvotia.txmlvbsdkwx.player.TXSmartConvertor;
import com.valvotia.txmlvbsdkwx.utils.CallbackUtil;

import java.util.ArrayList;
import java.util.List;

public class TXMLVBLiveRoomManager implements IMLVBLiveRoomListener {
    /**
     * Created lazily by getInstance, and the constructor is private, so all callers share this one
     * object.
     */
    private static TXMLVBLiveRoomManager instance;

    /**
     * The defaults describe a 540 by 960 main stream placed at the origin.
     */
    public int mainStreamWidth = 540;
    public int mainStreamHeight = 960;
    public int mainStreamX = 0;
    public int mainStreamY = 0;
    public TXMLVBLiveFrame mainFrame;
    public List<TXMLVBLiveFrame> liveFrames = new ArrayList<>();

    /**
     * Describes one stream's place in a mixed picture: where it sits on the canvas, its full image
     * size, and the part of it that is shown. With the defaults, a 160 by 240 image is cropped
     * from (0,0) at 160 by 240, so the whole image is shown at the canvas origin.
     */
    public static class TXMLVBLiveFrame {
        /**
         * 显示混后的图像的部分在原画布的起始位置
         */
        public int locationX = 0;
        public int locationY = 0;
        /**
         * 流的图像的原始宽度，全屏后只会显示切分后的部分宽度
         */
        public int imageWidth = 160;
        public int imageHeight = 240;
        /**
         * 显示混后的流的图像的部分在此流图像的起始位置
         */
        public int cropStartLocationX = 0;
        public int cropStartLocationY = 0;
        /**
         * 流显示的宽度
         */
        public int cropWidth = 160;
        public int cropHeight = 240;
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static TXMLVBLiveRoomManager getInstance() {
        if (instance == null) {
            synchronized (TXMLVBLiveRoomManager.class) {
                if (instance == null) {
                    instance = new TXMLVBLiveRoomManager();
                }
            }
        }
        return instance;
    }
    private TXMLVBLiveRoomManager() {

    }

    private List<JSCallback> mEventCallbacks = new ArrayList<>();

    /**
     * A null callback or one already in the list is ignored, so each registered callback receives
     * a given event only once.
     */
    public void addEventCallback(JSCallback callback) {
        if (callback != null && !mEventCallbacks.contains(callback)) {
            mEventCallbacks.add(callback);
        }
    }

    /**
     * Removing a null or unregistered callback does nothing.
     */
    public void removeEventCallback(JSCallback callback) {
        if (callback != null && mEventCallbacks.contains(callback)) {
            mEventCallbacks.remove(callback);
        }
    }

    /**
     * The payload carries the code, the message and the Bundle converted by TXSmartConvertor under
     * errCode, errMsg and extraInfo. onWarning uses the same shape with warning keys.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        JSONObject object = new JSONObject();
        object.put("errCode", errCode);
        object.put("errMsg", errMsg);
        object.put("extraInfo", TXSmartConvertor.convertBundle(extraInfo));
        CallbackUtil.onKeepAliveCallbacks("onError", object, mEventCallbacks);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        JSONObject object = new JSONObject();
        object.put("warningCode", warningCode);
        object.put("warningMsg", warningMsg);
        object.put("extraInfo", TXSmartConvertor.convertBundle(extraInfo));
        CallbackUtil.onKeepAliveCallbacks("onWarning", object, mEventCallbacks);
    }

    /**
     * Here the payload is the bare log string, not an object.
     */
    @Override
    public void onDebugLog(String logMsg) {
        CallbackUtil.onKeepAliveCallbacks("onDebugLog", logMsg, mEventCallbacks);
    }

    @Override
    public void onRoomDestroy(String roomID) {
        CallbackUtil.onKeepAliveCallbacks("onRoomDestroy", roomID, mEventCallbacks);
    }

    /**
     * The anchor, audience and room-PK events send the bean converted by JSON.toJSON as the
     * payload.
     */
    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        CallbackUtil.onKeepAliveCallbacks("onAnchorEnter", JSON.toJSON(anchorInfo), mEventCallbacks);
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        CallbackUtil.onKeepAliveCallbacks("onAnchorExit", JSON.toJSON(anchorInfo), mEventCallbacks);
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        CallbackUtil.onKeepAliveCallbacks("onAudienceEnter", JSON.toJSON(audienceInfo), mEventCallbacks);
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        CallbackUtil.onKeepAliveCallbacks("onAudienceExit", JSON.toJSON(audienceInfo), mEventCallbacks);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        JSONObject object = new JSONObject();
        object.put("anchorInfo", JSON.toJSON(anchorInfo));
        object.put("reason", reason);
        CallbackUtil.onKeepAliveCallbacks("onRequestJoinAnchor", object, mEventCallbacks);
    }

    /**
     * No data comes with this event, so the payload is null.
     */
    @Override
    public void onKickoutJoinAnchor() {
        CallbackUtil.onKeepAliveCallbacks("onKickoutJoinAnchor", null, mEventCallbacks);
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
        CallbackUtil.onKeepAliveCallbacks("onRequestRoomPK", JSON.toJSON(anchorInfo), mEventCallbacks);
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        CallbackUtil.onKeepAliveCallbacks("onQuitRoomPK", JSON.toJSON(anchorInfo), mEventCallbacks);
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        JSONObject object = new JSONObject();
        object.put("roomID", roomID);
        object.put("userID", userID);
        object.put("userName", userName);
        object.put("userAvatar", userAvatar);
        object.put("message", message);
        CallbackUtil.onKeepAliveCallbacks("onRecvRoomTextMsg", object, mEventCallbacks);
    }

    /**
     * Uses the same keys as onRecvRoomTextMsg, plus cmd.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        JSONObject object = new JSONObject();
        object.put("roomID", roomID);
        object.put("userID", userID);
        object.put("userName", userName);
        object.put("userAvatar", userAvatar);
        object.put("cmd", cmd);
        object.put("message", message);
        CallbackUtil.onKeepAliveCallbacks("onRecvRoomCustomMsg", object, mEventCallbacks);
    }
}
