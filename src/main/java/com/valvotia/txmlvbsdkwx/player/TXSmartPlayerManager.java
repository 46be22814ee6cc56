/*
 * Keeps one process-wide TXLivePlayer and relays its callbacks to Weex JavaScript. getInstance
 * hands out the single manager. init stores the Context, and getTXLivePlayer later builds the
 * player from that Context with a default TXLivePlayConfig, so init has to come first. Each
 * listener setter saves one JSCallback for its event kind and registers the manager itself as the
 * SDK listener. SDK events are then turned into JSON and pushed through invokeAndKeepAlive, so the
 * same callback fires again for later events.
 */
package com.valvotia.txmlvbsdkwx.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.ugc.TXRecordCommon;

/**
 * 小直播腾讯云 SDK(播放)
 */
public class TXSmartPlayerManager implements ITXLivePlayListener, TXLivePlayer.ITXAudioVolumeEvaluationListener, TXRecordCommon.ITXVideoRecordListener {
    /**
     * The constructor is private, so getInstance is the only way to reach this shared manager.
     */
    private static TXSmartPlayerManager instance = null;
    private TXSmartPlayerManager() {
        // Do nothing
    }
    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building a manager.
     */
    public static TXSmartPlayerManager getInstance() {
        if (instance == null) {
            synchronized (TXSmartPlayerManager.class) {
                if (instance == null) {
                    instance = new TXSmartPlayerManager();
                }
            }
        }
        return instance;
    }
    // Context
    private Context mContext = null;
    // Properties
    private TXLivePlayer mLivePlayer = null;
    // JSCallback
    private JSCallback mEventCallback = null;
    private JSCallback mAudioVolumeCallback = null;
    private JSCallback mVideoRecordCallback = null;
    /**
     * 初始化
     */
    public void init(Context context) {
        // Must run before the first getTXLivePlayer call, because the player is built from this
        // Context once and then reused.
        mContext = context;
    }
    /**
     * The player is created on the first request and then reused by this manager, the module and
     * every player view.
     */
    public TXLivePlayer getTXLivePlayer() {
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(mContext);
            mLivePlayer.setConfig(new TXLivePlayConfig());
        }
        return mLivePlayer;
    }
    /**
     * JSMethod
     */
    public void setConfig(JSONObject config) {
        // On a first call this creates the player with a default config and then replaces that
        // config with the converted one.
        getTXLivePlayer().setConfig(TXSmartConvertor.convertToPlayConfig(config));
    }
    public void setPlayListener(JSCallback callback) {
        // Only one event callback is held, so a later call replaces the earlier one.
        mEventCallback = callback;
        getTXLivePlayer().setPlayListener(this);
    }
    public void setAudioVolumeEvaluationListener(JSCallback callback) {
        mAudioVolumeCallback = callback;
        getTXLivePlayer().setAudioVolumeEvaluationListener(this);
    }
    public void setVideoRecordListener(JSCallback callback) {
        mVideoRecordCallback = callback;
        getTXLivePlayer().setVideoRecordListener(this);
    }
    public void snapshot(final JSCallback callback) {
        getTXLivePlayer().snapshot(new TXLivePlayer.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                // The bitmap is converted even when callback is null, and the image goes out once
                // with invoke rather than being kept alive.
                String image = TXSmartConvertor.convertBitmap(bmp);
                if (callback != null) {
                    callback.invoke(image);
                }
            }
        });
    }
    /**
     * 处理回调
     */
    private void onCallback(String type, Object data, JSCallback callback) {
        // Wraps data as {"type": type, "data": data} and leaves data out when it is null; without
        // a callback nothing is built.
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", type);
            if (data != null) {
                result.put("data", data);
            }
            // invokeAndKeepAlive leaves the callback usable, since these events arrive many times.
            callback.invokeAndKeepAlive(result);
        }
    }
    @Override
    public void onPlayEvent(int event, Bundle param) {
        // The payload becomes {"type":"onPlayEvent","data":{"event":event,"param":bundle as
        // JSON}}.
        JSONObject obj = new JSONObject();
        obj.put("event", event);
        obj.put("param", TXSmartConvertor.convertBundle(param));
        onCallback("onPlayEvent", obj, mEventCallback);
    }
    @Override
    public void onNetStatus(Bundle bundle) {
        onCallback("onNetStatus", TXSmartConvertor.convertBundle(bundle), mEventCallback);
    }
    //////////////////////////////////////////////////////////////////
    //
    //                    一、腾讯云 AudioVolume 回调
    //
    //////////////////////////////////////////////////////////////////
    @Override
    public void onAudioVolumeEvaluationNotify(int volume) {
        if (mAudioVolumeCallback != null) {
            // The volume goes out as a bare int, without the type/data envelope that onCallback
            // adds.
            mAudioVolumeCallback.invokeAndKeepAlive(volume);
        }
    }
    //////////////////////////////////////////////////////////////////
    //
    //                    二、腾讯云 VideoRecord 回调
    //
    //////////////////////////////////////////////////////////////////
    @Override
    public void onRecordEvent(int event, Bundle param) {
        JSONObject obj = new JSONObject();
        obj.put("event", event);
        obj.put("param", TXSmartConvertor.convertBundle(param));
        onCallback("onRecordEvent", obj, mVideoRecordCallback);
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // The long is boxed and sent as data; for example, 1500 gives
        // {"type":"onRecordProgress","data":1500}.
        onCallback("onRecordProgress", milliSecond, mVideoRecordCallback);
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        // fastjson's JSON.toJSON turns the result's bean properties into a JSON object that
        // becomes the data field.
        onCallback("onRecordComplete", JSON.toJSON(txRecordResult), mVideoRecordCallback);
    }
}
