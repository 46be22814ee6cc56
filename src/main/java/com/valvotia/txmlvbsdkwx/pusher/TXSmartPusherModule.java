/*
 * Exposes the shared pusher to Weex scripts, with each method forwarding one call to the
 * TXLivePusher held by TXSmartPusherManager. Calls that need stored listener state go through the
 * manager: push, record and BGM listeners, the filter image and snapshots. All other calls reach
 * the pusher directly through getPusher. Where the pusher returns a value, it is passed once to
 * the optional callback with invoke, and a null callback just discards it. Every module instance
 * reaches the same singleton, so a setting made through one instance affects all the others.
 */
package com.valvotia.txmlvbsdkwx.pusher;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.rtmp.TXLivePusher;

public class TXSmartPusherModule extends WXSDKEngine.DestroyableModule {

  @JSMethod
  public void setConfig(JSONObject param) {
    TXSmartPusherManager.getInstance().setConfig(param);
  }

  @JSMethod
  public void setPushListener(JSCallback callback) {
    TXSmartPusherManager.getInstance().setPushListener(callback);
  }

  @JSMethod
  public void startPusher(String rtmpUrl, JSCallback callback) {
    // The pusher's return code is boxed and handed to the callback unchanged; nothing here
    // interprets it.
    Integer ret = getPusher().startPusher(rtmpUrl);
    if (null != callback) {
      callback.invoke(ret);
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
    getPusher().pausePusher();
  }

  @JSMethod
  public void resumePusher() {
    getPusher().resumePusher();
  }

  @JSMethod
  public void isPushing(JSCallback callback) {
    // The boolean is boxed so it can be passed through the script bridge.
    Boolean ret = getPusher().isPushing();
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setBeautyFilter(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddyLevel) {
    // Sets the style and the three base levels in one call, while the single-value setters below
    // each change one level through the beauty manager.
    getPusher().setBeautyFilter(beautyStyle, beautyLevel, whitenessLevel, ruddyLevel);
  }

  @JSMethod
  public void setBeautyStyle(int beautyStyle) {
    // The beauty manager is fetched again on every call rather than cached in the module.
    getPusher().getBeautyManager().setBeautyStyle(beautyStyle);
  }

  @JSMethod
  public void setFilter(String filterBase64) {
    TXSmartPusherManager.getInstance().setFilter(filterBase64);
  }

  @JSMethod
  public void setFilterStrength(float strength) {
    // The script-facing strength maps onto the pusher's setSpecialRatio and is passed through
    // unchanged.
    getPusher().setSpecialRatio(strength);
  }

  @JSMethod
  public void setGreenScreenFile(String file, JSCallback callback) {
    // The pusher's boolean result goes to the callback as is.
    Boolean ret = getPusher().setGreenScreenFile(file);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setBeautyLevel(int level) {
    getPusher().getBeautyManager().setBeautyLevel(level);
  }

  @JSMethod
  public void setWhitenessLevel(int level) {
    getPusher().getBeautyManager().setWhitenessLevel(level);
  }

  @JSMethod
  public void setRuddyLevel(int level) {
    getPusher().getBeautyManager().setRuddyLevel(level);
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
  public void setMotionTmpl(String name, String path) {
    // Joins directory and name with a slash, so path "dir" and name "a" give "dir/a"; a path
    // already ending in a slash gives a double slash.
    getPusher().getBeautyManager().setMotionTmpl(path +"/" +name);
  }

  @JSMethod
  public void setMotionMute(boolean isMute) {
    getPusher().getBeautyManager().setMotionMute(isMute);
  }

  @JSMethod
  public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    getPusher().setVideoQuality(quality, adjustBitrate, adjustResolution);
  }

  @JSMethod
  public void switchCamera() {
    getPusher().switchCamera();
  }

  @JSMethod
  public void setMirror(boolean isMirror, JSCallback callback) {
    // The boolean the pusher returns for the mirror change is passed back unchanged.
    Boolean ret = getPusher().setMirror(isMirror);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setRenderRotation(int rotation) {
    getPusher().setRenderRotation(rotation);
  }

  @JSMethod
  public void turnOnFlashLight(boolean flag, JSCallback callback) {
    Boolean ret = getPusher().turnOnFlashLight(flag);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setZoom(int range, JSCallback callback) {
    // The range is passed unchecked, and the pusher's boolean result goes back to the script;
    // getMaxZoom below reports the pusher's upper limit.
    Boolean ret = getPusher().setZoom(range);
    if (null != callback) {
      callback.invoke(ret);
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
    Integer ret = getPusher().getMaxZoom();
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setMute(boolean isMute) {
    getPusher().setMute(isMute);
  }

  @JSMethod
  public void playBGM(String path, JSCallback callback, JSCallback notifyCallback) {
    // The notify callback is registered before playback starts so onBGMStart can reach it, while a
    // null notifyCallback leaves any callback from an earlier call in place.
    if (null != notifyCallback) {
      TXSmartPusherManager.getInstance().setBGMNofify(notifyCallback);
    }
    Boolean ret = getPusher().playBGM(path);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void stopBGM(JSCallback callback) {
    // Stop, pause and resume each report the pusher's boolean result, while progress and
    // completion arrive through the notify callback.
    Boolean ret = getPusher().stopBGM();
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void pauseBGM(JSCallback callback) {
    Boolean ret = getPusher().pauseBGM();
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void resumeBGM(JSCallback callback) {
    Boolean ret = getPusher().resumeBGM();
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void getMusicDuration(String path, JSCallback callback) {
    // The duration comes straight from the pusher for the given path and is passed on unchanged.
    Integer ret = getPusher().getMusicDuration(path);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setBGMVolume(float volume, JSCallback callback) {
    Boolean ret = getPusher().setBGMVolume(volume);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setMicVolume(float volume, JSCallback callback) {
    Boolean ret = getPusher().setMicVolume(volume);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void setBGMPitch(float pitch) {
    getPusher().setBGMPitch(pitch);
  }

  @JSMethod
  public void setReverb(int type) {
    getPusher().setReverb(type);
  }

  @JSMethod
  public void setVoiceChangerType(int type) {
    getPusher().setVoiceChangerType(type);
  }

  @JSMethod
  public void setVideoRecordListener(JSCallback callback) {
    // Registration goes through the manager so record events reach its stored callback;
    // startRecord and stopRecord only report their direct results.
    TXSmartPusherManager.getInstance().setVideoRecordListener(callback);
  }

  @JSMethod
  public void startRecord(String file, JSCallback callback) {
    Integer ret = getPusher().startRecord(file);
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  @JSMethod
  public void stopRecord(JSCallback callback) {
    // stopRecord returns nothing, so the callback gets null just to signal that the call ran; the
    // outcome arrives later through the record listener as onRecordComplete.
    getPusher().stopRecord();
    if (null != callback) {
      callback.invoke(null);
    }
  }

  @JSMethod
  public void snapshot(JSCallback callback) {
    TXSmartPusherManager.getInstance().snapshot(callback);
  }

  @JSMethod
  public void sendMessageEx(String message, JSCallback callback) {
    // The text becomes bytes in the platform default charset, UTF-8 on Android, and a null message
    // throws here before the pusher is reached.
    Boolean ret = getPusher().sendMessageEx(message.getBytes());
    if (null != callback) {
      callback.invoke(ret);
    }
  }

  /**
   * Resolving the pusher through the singleton on every call leaves the module with no state of
   * its own.
   */
  private TXLivePusher getPusher() {
    return TXSmartPusherManager.getInstance().getTXLivePusher();
  }

  /**
   * Left empty, so the shared pusher is neither stopped nor released when a module instance is
   * destroyed.
   */
  @Override
  public void destroy() {

  }
}
