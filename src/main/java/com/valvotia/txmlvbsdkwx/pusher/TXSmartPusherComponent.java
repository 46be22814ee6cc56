/*
 * A Weex component that lets JavaScript drive the shared TXLivePusher, shown through a
 * TXSmartPusherView host. Camera preview goes through the host view. Pushing, camera, music,
 * recording and message calls go straight to the pusher, which is fetched from the
 * TXSmartPusherManager singleton each time, and face reshaping is routed through the pusher's
 * beauty manager. Config, listeners, filter, background music notices and snapshots are handed to
 * that manager instead. Where the SDK returns a value, it is passed back once with
 * callback.invoke, and every callback may be omitted.
 */
package com.valvotia.txmlvbsdkwx.pusher;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.rtmp.TXLivePusher;

/**
 * 小直播腾讯云 SDK(推流)
 */
public class TXSmartPusherComponent extends WXComponent<TXSmartPusherView> {

    /**
     * 初始化
     */
    public TXSmartPusherComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        // Weex builds the component here, and the host view is created later in
        // initComponentHostView.
        super(instance, parent, basicComponentData);
    }

    @Override
    public TXSmartPusherView initComponentHostView(Context context) {
        // The host view fills its parent, so the preview covers the whole component area.
        TXSmartPusherView hostView = new TXSmartPusherView(context);
        hostView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return hostView;
    }

    /**
     * 一、推流功能
     */
    @JSMethod
    public void startCameraPreview() {
        // Unlike most methods here, this goes through the host view created in
        // initComponentHostView rather than straight to the pusher.
        getHostView().startCameraPreview();
    }
    @JSMethod
    public void stopCameraPreview(boolean clearLastImage) {
        getHostView().stopCameraPreview(clearLastImage);
    }
    @JSMethod
    public void setConfig(JSONObject config) {
        // Config conversion is left to the manager, and nothing is stored in the component.
        TXSmartPusherManager.getInstance().setConfig(config);
    }
    @JSMethod
    public void setPushListener(final JSCallback callback) {
        // The callback is handed to the manager rather than kept in the component.
        TXSmartPusherManager.getInstance().setPushListener(callback);
    }
    @JSMethod
    public void startPusher(String rtmpUrl, JSCallback callback) {
        // The SDK's int result for the push URL is boxed and sent once; if no callback is given,
        // it is dropped.
        Integer value = getPusher().startPusher(rtmpUrl);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void stopPusher() {
        getPusher().stopPusher();
    }
    @JSMethod
    public void startScreenCapture() {
        getPusher().startScreenCapture();
    }
    @JSMethod
    public void stopScreenCapture() {
        getPusher().stopScreenCapture();
    }
    @JSMethod
    public void pausePusher() {
        // Pause and resume act on the shared pusher and report nothing back.
        getPusher().pausePusher();
    }
    @JSMethod
    public void resumePusher() {
        getPusher().resumePusher();
    }
    @JSMethod
    public void isPushing(JSCallback callback) {
        Boolean value = getPusher().isPushing();
        if (callback != null) {
            callback.invoke(value);
        }
    }

    /**
     * 二、美颜和滤镜
     */
    @JSMethod
    public void setBeautyFilter(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        // Sets the style and three levels in one pusher call, while the one-value setters below go
        // through getBeautyManager.
        getPusher().setBeautyFilter(beautyStyle, beautyLevel, whiteningLevel, ruddyLevel);
    }
    @JSMethod
    public void setBeautyStyle(int beautyStyle) {
        // The beauty manager is fetched again on every call, as in all the setters of this
        // section.
        getPusher().getBeautyManager().setBeautyStyle(beautyStyle);
    }
    @JSMethod
    public void setFilter(String url) {
        // Routed through the manager rather than the pusher, while setFilterStrength below sets
        // strength on the pusher directly.
        TXSmartPusherManager.getInstance().setFilter(url);
    }
    @JSMethod
    public void setFilterStrength(float strength) {
        // Filter strength is applied through the pusher's setSpecialRatio.
        getPusher().setSpecialRatio(strength);
    }
    @JSMethod
    public void setGreenScreenFile(String filePath, JSCallback callback) {
        // The callback gets the SDK's boolean result for the given file path.
        Boolean value = getPusher().setGreenScreenFile(filePath);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setBeautyLevel(int beautyLevel) {
        getPusher().getBeautyManager().setBeautyLevel(beautyLevel);
    }
    @JSMethod
    public void setWhitenessLevel(int whitenessLevel) {
        getPusher().getBeautyManager().setWhitenessLevel(whitenessLevel);
    }
    @JSMethod
    public void setRuddyLevel(int ruddyLevel) {
        getPusher().getBeautyManager().setRuddyLevel(ruddyLevel);
    }
    @JSMethod
    public void setEyeScaleLevel(int level) {
        getPusher().getBeautyManager().setEyeScaleLevel(level);
    }
    @JSMethod
    public void setFaceSlimLevel(int level) {
        getPusher().getBeautyManager().setFaceSlimLevel(level);
    }
    @JSMethod
    public void setFaceVLevel(int level) {
        getPusher().getBeautyManager().setFaceVLevel(level);
    }
    @JSMethod
    public void setChinLevel(int level) {
        getPusher().getBeautyManager().setChinLevel(level);
    }
    @JSMethod
    public void setFaceShortLevel(int level) {
        getPusher().getBeautyManager().setFaceShortLevel(level);
    }
    @JSMethod
    public void setNoseSlimLevel(int level) {
        getPusher().getBeautyManager().setNoseSlimLevel(level);
    }
    @JSMethod
    public void setEyeLightenLevel(int level) {
        getPusher().getBeautyManager().setEyeLightenLevel(level);
    }
    @JSMethod
    public void setToothWhitenLevel(int level) {
        getPusher().getBeautyManager().setToothWhitenLevel(level);
    }
    @JSMethod
    public void setWrinkleRemoveLevel(int level) {
        getPusher().getBeautyManager().setWrinkleRemoveLevel(level);
    }
    @JSMethod
    public void setPounchRemoveLevel(int level) {
        getPusher().getBeautyManager().setPounchRemoveLevel(level);
    }
    @JSMethod
    public void setSmileLinesRemoveLevel(int level) {
        getPusher().getBeautyManager().setSmileLinesRemoveLevel(level);
    }
    @JSMethod
    public void setForeheadLevel(int level) {
        getPusher().getBeautyManager().setForeheadLevel(level);
    }
    @JSMethod
    public void setEyeDistanceLevel(int level) {
        getPusher().getBeautyManager().setEyeDistanceLevel(level);
    }
    @JSMethod
    public void setEyeAngleLevel(int level) {
        getPusher().getBeautyManager().setEyeAngleLevel(level);
    }
    @JSMethod
    public void setMouthShapeLevel(int level) {
        getPusher().getBeautyManager().setMouthShapeLevel(level);
    }
    @JSMethod
    public void setNoseWingLevel(int level) {
        getPusher().getBeautyManager().setNoseWingLevel(level);
    }
    @JSMethod
    public void setNosePositionLevel(int level) {
        getPusher().getBeautyManager().setNosePositionLevel(level);
    }
    @JSMethod
    public void setLipsThicknessLevel(int level) {
        getPusher().getBeautyManager().setLipsThicknessLevel(level);
    }
    @JSMethod
    public void setFaceBeautyLevel(int level) {
        getPusher().getBeautyManager().setFaceBeautyLevel(level);
    }
    @JSMethod
    public void setMotionTmpl(String name, String dir) {
        // Joins dir and name with a slash; for example, dir "/sdcard/motion" and name "cat" give
        // "/sdcard/motion/cat". A null part becomes the text "null" through string concatenation.
        getPusher().getBeautyManager().setMotionTmpl(dir + "/" + name);

    }
    @JSMethod
    public void setMotionMute(boolean mute) {
        getPusher().getBeautyManager().setMotionMute(mute);
    }

    /**
     * 三、推流调节
     */
    @JSMethod
    public void setVideoQuality(int quality, boolean adjustBR, boolean adjustRes) {
        // The quality and both adjustment flags are passed to the SDK as given.
        getPusher().setVideoQuality(quality, adjustBR, adjustRes);
    }
    @JSMethod
    public void switchCamera() {
        getPusher().switchCamera();
    }
    @JSMethod
    public void setMirror(boolean isMirror, JSCallback callback) {
        // The SDK's boolean result for the mirror setting goes back to the optional callback.
        Boolean value = getPusher().setMirror(isMirror);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setRenderRotation(int rotation) {
        getPusher().setRenderRotation(rotation);
    }
    @JSMethod
    public void turnOnFlashLight(boolean enable, JSCallback callback) {
        // The boolean the SDK returns for the flash request is passed on unchanged.
        Boolean value = getPusher().turnOnFlashLight(enable);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setZoom(int distance, JSCallback callback) {
        Boolean value = getPusher().setZoom(distance);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setFocusPosition(float x, float y) {
        getPusher().setFocusPosition(x, y);
    }
    @JSMethod
    public void setExposureCompensation(float value) {
        getPusher().setExposureCompensation(value);
    }
    @JSMethod
    public void getMaxZoom(JSCallback callback) {
        // The maximum zoom is read from the SDK and reported only through the callback.
        Integer value = getPusher().getMaxZoom();
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setMute(boolean mute) {
        getPusher().setMute(mute);
    }

    /**
     * 四、背景音乐
     */
    @JSMethod
    public void playBGM(String path, JSCallback callback, JSCallback bgmNotifyCallback) {
        // The notify callback is registered before playback starts; when it is omitted,
        // setBGMNofify is not called at all.
        if (bgmNotifyCallback != null) {
            TXSmartPusherManager.getInstance().setBGMNofify(bgmNotifyCallback);
        }
        // The path goes straight to the SDK, and its boolean result is passed back.
        Boolean value = getPusher().playBGM(path);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void stopBGM(JSCallback callback) {
        Boolean value = getPusher().stopBGM();
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void pauseBGM(JSCallback callback) {
        Boolean value = getPusher().pauseBGM();
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void resumeBGM(JSCallback callback) {
        Boolean value = getPusher().resumeBGM();
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void getMusicDuration(String path, JSCallback callback) {
        // The primitive int is boxed when handed to invoke.
        int value = getPusher().getMusicDuration(path);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setBGMVolume(float volume, JSCallback callback) {
        Boolean value = getPusher().setBGMVolume(volume);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setMicVolume(float volume, JSCallback callback) {
        Boolean value = getPusher().setMicVolume(volume);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void setBGMPitch(float pitch) {
        // Pitch, reverb and voice changer values go to the SDK, and no result is reported back.
        getPusher().setBGMPitch(pitch);
    }
    @JSMethod
    public void setReverb(int reverbType) {
        getPusher().setReverb(reverbType);
    }
    @JSMethod
    public void setVoiceChangerType(int voiceChangerType) {
        getPusher().setVoiceChangerType(voiceChangerType);
    }

    /**
     * 五、录制管理
     */
    @JSMethod
    public void setVideoRecordListener(final JSCallback callback) {
        // The record listener lives in the manager, so record events reach this callback through
        // it.
        TXSmartPusherManager.getInstance().setVideoRecordListener(callback);
    }
    @JSMethod
    public void startRecord(String storagePath, JSCallback callback) {
        // storagePath goes straight to the SDK, and its int result is passed back.
        Integer value = getPusher().startRecord(storagePath);
        if (callback != null) {
            callback.invoke(value);
        }
    }
    @JSMethod
    public void stopRecord(JSCallback callback) {
        // The SDK's stopRecord returns nothing: the callback only tells that the recording stopped,
        // and the result reaches the record listener as onRecordComplete.
        getPusher().stopRecord();
        if (callback != null) {
            callback.invoke(null);
        }
    }

    /**
     * 六、截图
     */
    @JSMethod
    public void snapshot(final JSCallback callback) {
        // The snapshot image comes back asynchronously via the manager, not as a return value.
        TXSmartPusherManager.getInstance().snapshot(callback);
    }

    /**
     * 七、消息
     */
    @JSMethod
    public void sendMessageEx(String message, JSCallback callback) {
        // getBytes uses the platform default charset; a null message throws NullPointerException
        // before the pusher is reached.
        Boolean value = getPusher().sendMessageEx(message.getBytes());
        if (callback != null) {
            callback.invoke(value);
        }
    }

    /********************************* Local Helper *********************************/

    // 获取 Pusher
    private TXLivePusher getPusher() {
        // The pusher is fetched from the manager on every call, so the component keeps no pusher
        // reference of its own.
        return TXSmartPusherManager.getInstance().getTXLivePusher();
    }

}
