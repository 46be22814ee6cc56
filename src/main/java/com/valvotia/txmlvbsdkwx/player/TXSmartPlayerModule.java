/*
 * Exposes the shared TXLivePlayer to Weex JavaScript as a module. Every call fetches the player
 * through getPlayer, which goes to the manager singleton, so all module instances and player views
 * work on one player. Listener and snapshot calls are handed to the manager, which keeps the
 * callbacks and converts SDK events. The remaining calls go to the player directly. Where the SDK
 * returns a value, it is passed back once through callback.invoke, and this step is skipped when
 * no callback was given.
 */
package com.valvotia.txmlvbsdkwx.player;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.rtmp.TXLivePlayer;

/**
 * 小直播腾讯云 SDK(播放)
 */
public class TXSmartPlayerModule extends WXSDKEngine.DestroyableModule {
    /**
     * 一、播放功能
     */
    @JSMethod
    public void setConfig(JSONObject config) {
        // Goes through the manager, which creates the shared player on first use.
        TXSmartPlayerManager.getInstance().setConfig(config);
    }
    @JSMethod
    public void setPlayListener(final JSCallback callback) {
        // The manager keeps this callback and reports both play events and network status through
        // it.
        TXSmartPlayerManager.getInstance().setPlayListener(callback);
    }
    @JSMethod
    public void startPlay(String url, int playType, JSCallback callback) {
        // The SDK's int return code is boxed and handed to the callback unchanged; if no callback
        // is given, the code is dropped.
        Integer value = getPlayer().startPlay(url, playType);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void stopPlay(boolean clearLastImage, JSCallback callback) {
        Integer value = getPlayer().stopPlay(clearLastImage);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void isPlaying(JSCallback callback) {
        Boolean value = getPlayer().isPlaying();
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void pause() {
        getPlayer().pause();
    }
    @JSMethod
    public void resume() {
        getPlayer().resume();
    }
    @JSMethod
    public void setRenderMode(int mode) {
        getPlayer().setRenderMode(mode);
    }
    @JSMethod
    public void setRenderRotation(int rotation) {
        getPlayer().setRenderRotation(rotation);
    }
    @JSMethod
    public void enableHardwareDecode(boolean enable, JSCallback callback) {
        // The callback receives the SDK's boolean answer for the hardware decode request.
        Boolean value = getPlayer().enableHardwareDecode(enable);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void snapshot(final JSCallback callback) {
        // Snapshot is asynchronous, so the manager relays the image when the SDK calls back
        // instead of returning it here.
        TXSmartPlayerManager.getInstance().snapshot(callback);
    }
    @JSMethod
    public void setMute(boolean mute) {
        getPlayer().setMute(mute);
    }
    @JSMethod
    public void setVolume(int volume) {
        getPlayer().setVolume(volume);
    }
    @JSMethod
    public void setAudioRoute(int route) {
        getPlayer().setAudioRoute(route);
    }

    /**
     * 二、音效处理
     */
    @JSMethod
    public void setAudioVolumeEvaluationListener(final JSCallback callback) {
        // Registers the manager with the player, which hands each volume on to the callback.
        // enableAudioVolumeEvaluation sets the reporting interval in milliseconds.
        TXSmartPlayerManager.getInstance().setAudioVolumeEvaluationListener(callback);
    }
    @JSMethod
    public void enableAudioVolumeEvaluation(int intervalMs) {
        getPlayer().enableAudioVolumeEvaluation(intervalMs);
    }

    /**
     * 三、时移功能
     */
    @JSMethod
    public void prepareLiveSeek(String url, int bizId, JSCallback callback) {
        // The url and bizId go to the SDK as given, and its int return code is passed back
        // unchanged.
        Integer value = getPlayer().prepareLiveSeek(url, bizId);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void seek(int time) {
        getPlayer().seek(time);
    }
    @JSMethod
    public void resumeLive(JSCallback callback) {
        // The return code of resumeLive is boxed and sent once to the optional callback.
        Integer value = getPlayer().resumeLive();
        if (callback != null) {
            callback.invoke(value);
        }
    }

    /**
     * 四、录制管理
     */
    @JSMethod
    public void setVideoRecordListener(final JSCallback callback) {
        // The callback is registered through the manager, whose record callbacks deliver events,
        // progress and the completion result to it.
        TXSmartPlayerManager.getInstance().setVideoRecordListener(callback);
    }
    @JSMethod
    public void startRecord(int recordType, JSCallback callback) {
        Integer value = getPlayer().startRecord(recordType);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void stopRecord(JSCallback callback) {
        // The player's stopRecord returns an int, and that value is passed on to the callback.
        Integer value = getPlayer().stopRecord();
        if (callback != null) {
            callback.invoke(value);
        }

    }

    /**
     * 五、拓展功能
     */
    @JSMethod
    public void setRate(float rate) {
        // Rate, experimental JSON and stream switching go to the shared player with no conversion.
        getPlayer().setRate(rate);
    }
    @JSMethod
    public void callExperimentalAPI(String json) {
        getPlayer().callExperimentalAPI(json);
    }
    @JSMethod
    public void switchStream(String url, JSCallback callback) {
        Integer value = getPlayer().switchStream(url);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    /**
     * WeexSDKManager Module Destroy
     */
    @Override
    public void destroy() {
        // Do nothing
    }

    /********************************* Local Helper *********************************/

    // 获取 Player
    private TXLivePlayer getPlayer() {
        // The player is fetched from the manager on every call and never stored in the module, so
        // it is created here on first use if needed, and destroy leaves it running for its other
        // users.
        return TXSmartPlayerManager.getInstance().getTXLivePlayer();
    }

}
