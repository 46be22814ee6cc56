// Stand-in for the live-room client: the real one talks to a room service that can't be had here.
// It keeps the room's state on this device, answers the result callbacks from it, and tells the
// listener of each call through onDebugLog.
package com.tencent.liteav.mlvb.liveroom;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class MLVBLiveRoom {
    private static MLVBLiveRoom sInstance;

    public TXCloudVideoView localView;
    public boolean frontCamera;
    public String roomID;
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private IMLVBLiveRoomListener mListener;

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoom();
        }
        return sInstance;
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        log("startLocalPreview frontCamera=" + frontCamera);
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        log("stopLocalPreview");
        localView = null;
    }

    public void enterRoom(String roomID, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        log("enterRoom " + roomID);
        if (TextUtils.isEmpty(roomID)) {
            callback.onError(-1, "empty room ID");
            return;
        }
        this.roomID = roomID;
        callback.onSuccess();
    }

    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        log("exitRoom " + roomID);
        roomID = null;
        callback.onSuccess();
    }

    /**
     * Only the user's ID is mapped to the view here; nothing is played into it, whereas the real
     * client plays the anchor's stream from the accelerate URL.
     */
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback) {
        log("startRemoteView " + anchorInfo.userID);
        if (TextUtils.isEmpty(anchorInfo.accelerateURL)) {
            callback.onError(-1, "no accelerateURL");
            return;
        }
        remoteViews.put(anchorInfo.userID, view);
        callback.onBegin();
    }

    public void stopRemoteView(AnchorInfo anchorInfo) {
        log("stopRemoteView " + anchorInfo.userID);
        remoteViews.remove(anchorInfo.userID);
    }

    private void log(String msg) {
        if (mListener != null) {
            mListener.onDebugLog(msg);
        }
    }
}
