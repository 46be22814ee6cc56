/*
 * Weex component that exposes live-stream playback to JavaScript. Its host view is a full-size
 * TXSmartPlayerView. Each playback method fetches the TXLivePlayer from
 * TXSmartPlayerManager.getInstance() and forwards the call; the host view is never used directly.
 * Listener setters, setConfig and snapshot hand their arguments to that manager instead. Methods
 * that return a value pass it back to JavaScript through a one-shot callback, which is skipped
 * when null.
 */
package com.valvotia.txmlvbsdkwx.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.rtmp.TXLivePlayer;

public class TXSmartPlayerComponent extends WXComponent<TXSmartPlayerView> {


    public TXSmartPlayerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public TXSmartPlayerView initComponentHostView(Context context) {
        // Fills its parent so the video surface takes the component's whole laid-out area.
        TXSmartPlayerView componentView = new TXSmartPlayerView(context);
        componentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return componentView;
    }

    @JSMethod
    public void setConfig(JSONObject config) {
        // The JSON is handled by the manager, so configuration affects the manager's player rather
        // than this component's view.
        TXSmartPlayerManager.getInstance().setConfig(config);
    }

    // ========== 播放相关 ==================================================================================================

    /**
     * 设置事件回调
     */
    @JSMethod
    public void setPlayListener(JSCallback playListener) {
        // The listener is kept by the manager, which delivers playback events to it.
        TXSmartPlayerManager.getInstance().setPlayListener(playListener);
    }

    /**
     * 启动播放，返回码通过callback返回
     */
    @JSMethod
    public void startPlay(String playUrl, int playType, JSCallback callback) {
        // The SDK's int result is boxed and sent once to callback; with a null callback the result
        // is discarded. The other code-returning methods below follow the same pattern.
        Integer code = getPlayer().startPlay(playUrl, playType);
        if (callback != null) {
            callback.invoke(code);
        }
    }

    /**
     * 停止播放
     */
    @JSMethod
    public void stopPlay(boolean clearLastFrame, JSCallback callback) {
        Integer code = getPlayer().stopPlay(clearLastFrame);
        if (callback != null) {
            callback.invoke(code);
        }
    }

    /**
     * 判断当前是否处于播放状态，通过callback返回 true 处于播放中， false 处于非播放中
     */
    @JSMethod
    public void isPlaying(JSCallback callback) {
        // Invokes callback with true while playing and false otherwise.
        Boolean isPlaying = getPlayer().isPlaying();
        if (callback != null) {
            callback.invoke(isPlaying);
        }
    }

    /**
     * 暂停播放
     */
    @JSMethod
    public void pause() {
        getPlayer().pause();
    }

    /**
     * 继续播放
     */
    @JSMethod
    public void resume() {
        getPlayer().resume();
    }

    // ========== 视频画面调整 ================================================================================================

    /**
     * 设置视频画面的填充模式
     * <p>
     * RENDER_MODE_FULL_FILL_SCREEN 将图像等比例铺满整个屏幕，多余部分裁剪掉，此模式下画面不会留黑边，但可能因为部分区域被裁剪而显示不全 <p>
     * RENDER_MODE_ADJUST_RESOLUTION 将图像等比例缩放，适配最长边，缩放后的宽和高都不会超过显示区域，居中显示，画面可能会留有黑边
     */
    @JSMethod
    public void setRenderMode(int mode) {
        getPlayer().setRenderMode(mode);
    }

    /**
     * 设置视频画面的顺时针旋转角度
     */
    @JSMethod
    public void setRenderRotation(int rotation) {
        getPlayer().setRenderRotation(rotation);
    }

    /**
     * 开启硬件解码，是否成功开启通过callback返回
     */
    @JSMethod
    public void enableHardwareDecode(boolean enable, JSCallback callback) {
        // Sends whether the SDK accepted the hardware-decode setting.
        Boolean success = getPlayer().enableHardwareDecode(enable);
        if (callback != null) {
            callback.invoke(success);
        }
    }

    /**
     * 截屏
     */
    @JSMethod
    public void snapshot(JSCallback listener) {
        // Routed through the manager, which produces the snapshot and delivers it to the listener.
        TXSmartPlayerManager.getInstance().snapshot(listener);
    }

    /**
     * 设置播放静音
     */
    @JSMethod
    public void setMute(boolean isMute) {
        getPlayer().setMute(isMute);
    }

    /**
     * 应用上层调节音量
     */
    @JSMethod
    public void setVolume(int volumePercent) {
        getPlayer().setVolume(volumePercent);
    }

    /**
     * 设置播放音频的输出通道，可设置扬声器和听筒
     */
    @JSMethod
    public void setAudioRoute(int route) {
        getPlayer().setAudioRoute(route);
    }

    /**
     * 音量大小事件
     */
    @JSMethod
    public void setAudioVolumeEvaluationListener(JSCallback listener) {
        // Only registers the receiver; enableAudioVolumeEvaluation must also be called for volume
        // events to start.
        TXSmartPlayerManager.getInstance().setAudioVolumeEvaluationListener(listener);
    }

    /**
     * 启用音量大小提示
     *
     * @param intervalMs 提示间隔，单位是ms
     */
    @JSMethod
    public void enableAudioVolumeEvaluation(int intervalMs) {
        // intervalMs is passed to the SDK unchanged.
        getPlayer().enableAudioVolumeEvaluation(intervalMs);
    }

    // ========== 时移相关 ================================================================================================

    /**
     * 准备直播时移，返回码通过listener返回
     *
     * @param domain 播放域名
     * @param bizId  云直播用户Id
     */
    @JSMethod
    public void prepareLiveSeek(String domain, int bizId, JSCallback listener) {
        // Returns the SDK code for preparing time-shift on the given domain and bizId; seek and
        // resumeLive act on the same player.
        Integer code = getPlayer().prepareLiveSeek(domain, bizId);
        if (listener != null) {
            listener.invoke(code);
        }
    }

    @JSMethod
    public void seek(int position) {
        getPlayer().seek(position);
    }

    @JSMethod
    public void resumeLive(JSCallback listener) {
        Integer code = getPlayer().resumeLive();
        if (listener != null) {
            listener.invoke(code);
        }
    }

    // ========== 视频录制 =================================================================================================

    /**
     * 视频录制事件
     */
    @JSMethod
    public void setVideoRecordListener(JSCallback listener) {
        // Record events go to the manager's listener, while start and stop codes come back through
        // each call's own callback.
        TXSmartPlayerManager.getInstance().setVideoRecordListener(listener);
    }

    /**
     * 开始录制，返回码通过listener返回
     */
    @JSMethod
    public void startRecord(int type, JSCallback listener) {
        Integer code = getPlayer().startRecord(type);
        if (listener != null) {
            listener.invoke(code);
        }
    }

    /**
     * 结束录制，返回码通过listener返回
     */
    @JSMethod
    public void stopRecord(JSCallback listener) {
        Integer code = getPlayer().stopRecord();
        if (listener != null) {
            listener.invoke(code);
        }
    }

    // ========== 其它操作 =================================================================================================

    /**
     * 设置播放速率
     */
    @JSMethod
    public void setRate(float rate) {
        getPlayer().setRate(rate);
    }

    /**
     * 实验性接口
     */
    @JSMethod
    public void callExperimentalAPI(String jsonStr) {
        getPlayer().callExperimentalAPI(jsonStr);
    }

    /**
     * 切换视频流，返回码通过listener返回
     *
     * @param streamUrl 要切换的视频流地址
     */
    @JSMethod
    public void switchStream(String streamUrl, JSCallback listener) {
        // Returns the SDK result code for switching the current player to streamUrl.
        Integer code = getPlayer().switchStream(streamUrl);
        if (listener != null) {
            listener.invoke(code);
        }
    }

    private TXLivePlayer getPlayer() {
        // Looked up on every call, so every method acts on whatever player the manager currently
        // holds.
        return TXSmartPlayerManager.getInstance().getTXLivePlayer();
    }
}
