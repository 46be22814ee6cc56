// Stand-in for the live-video SDK's pusher configuration: each setter stores its value.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public int homeOrientation;
    public boolean touchFocus;
    public boolean enableZoom;
    public Bitmap watermark;
    public int watermarkX, watermarkY;
    public float watermarkXf, watermarkYf, watermarkWidth;
    public int localVideoMirrorType;
    public Bitmap pauseImg;
    public int pauseTime, pauseFps;
    public int pauseFlag;
    public int videoResolution;
    public int videoFPS;
    public int videoEncodeGop;
    public int videoBitrate, maxVideoBitrate, minVideoBitrate;
    public boolean autoAdjustBitrate;
    public int audioSampleRate, audioChannels;
    public boolean pureAudioPush, screenCaptureAutoRotate, highResolutionCaptureMode;
    public boolean videoEncoderXMirror;
    public int connectRetryCount, connectRetryInterval;
    public int customModeType;
    public boolean enableAEC, enableAGC, enableANS;
    public int volumeType;
    public int hardwareAcceleration;
    public boolean videoHardEncoderMainProfile, nearestIP;

    public void setHomeOrientation(int value) { homeOrientation = value; }
    public void setTouchFocus(boolean value) { touchFocus = value; }
    public void setEnableZoom(boolean value) { enableZoom = value; }

    public void setWatermark(Bitmap image, int x, int y) {
        watermark = image;
        watermarkX = x;
        watermarkY = y;
    }

    public void setWatermark(Bitmap image, float xf, float yf, float width) {
        watermark = image;
        watermarkXf = xf;
        watermarkYf = yf;
        watermarkWidth = width;
    }

    public void setLocalVideoMirrorType(int value) { localVideoMirrorType = value; }
    public void setPauseImg(Bitmap image) { pauseImg = image; }

    public void setPauseImg(int time, int fps) {
        pauseTime = time;
        pauseFps = fps;
    }

    public void setPauseFlag(int value) { pauseFlag = value; }
    public void setVideoResolution(int value) { videoResolution = value; }
    public void setVideoFPS(int value) { videoFPS = value; }
    public void setVideoEncodeGop(int value) { videoEncodeGop = value; }
    public void setVideoBitrate(int value) { videoBitrate = value; }
    public void setMaxVideoBitrate(int value) { maxVideoBitrate = value; }
    public void setMinVideoBitrate(int value) { minVideoBitrate = value; }
    public void setAutoAdjustBitrate(boolean value) { autoAdjustBitrate = value; }
    public void setAudioSampleRate(int value) { audioSampleRate = value; }
    public void setAudioChannels(int value) { audioChannels = value; }
    public void enablePureAudioPush(boolean value) { pureAudioPush = value; }
    public void enableScreenCaptureAutoRotate(boolean value) { screenCaptureAutoRotate = value; }
    public void enableHighResolutionCaptureMode(boolean value) { highResolutionCaptureMode = value; }
    public void setVideoEncoderXMirror(boolean value) { videoEncoderXMirror = value; }
    public void setConnectRetryCount(int value) { connectRetryCount = value; }
    public void setConnectRetryInterval(int value) { connectRetryInterval = value; }
    public void setCustomModeType(int value) { customModeType = value; }
    public void enableAEC(boolean value) { enableAEC = value; }
    public void enableAGC(boolean value) { enableAGC = value; }
    public void enableANS(boolean value) { enableANS = value; }
    public void setVolumeType(int value) { volumeType = value; }
    public void setHardwareAcceleration(int value) { hardwareAcceleration = value; }
    public void enableVideoHardEncoderMainProfile(boolean value) { videoHardEncoderMainProfile = value; }
    public void enableNearestIP(boolean value) { nearestIP = value; }
}
