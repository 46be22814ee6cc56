// Stand-in for the live-video SDK's TXLivePusher: the real pusher drives the camera, microphone
// and a native encoder, none of which runs here. This one keeps the pusher's state, answers from
// it and tells its listeners, plainly.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;

public class TXLivePusher {
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    /** The stand-in camera's largest zoom step. */
    private static final int MAX_ZOOM = 5;

    public TXLivePushConfig config;
    public TXCloudVideoView previewView;
    public String pushUrl, recordPath, greenScreenFile, bgmPath;
    public boolean pushing, paused, screenCapture, frontCamera = true, mirror, flashLight, mute, bgmPaused;
    public Bitmap filter;
    public float specialRatio, focusX, focusY, exposureCompensation, bgmVolume, micVolume, bgmPitch;
    public int videoQuality, renderRotation, zoom, reverb, voiceChangerType;
    public boolean adjustBitrate, adjustResolution;
    public byte[] message;
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private ITXLivePushListener mPushListener;
    private TXRecordCommon.ITXVideoRecordListener mRecordListener;
    private OnBGMNotify mBGMNotify;

    public final Context context;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) { this.config = config; }
    public TXLivePushConfig getConfig() { return config; }
    public void setPushListener(ITXLivePushListener listener) { mPushListener = listener; }
    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) { mRecordListener = listener; }
    public void setBGMNofify(OnBGMNotify notify) { mBGMNotify = notify; }
    public TXBeautyManager getBeautyManager() { return mBeautyManager; }

    public void startCameraPreview(TXCloudVideoView view) { previewView = view; }
    public void stopCameraPreview(boolean clearLastFrame) { previewView = null; }

    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        if (mPushListener != null) {
            mPushListener.onPushEvent(1002, new Bundle());
            Bundle status = new Bundle();
            status.putString("url", url);
            mPushListener.onNetStatus(status);
        }
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
    }

    public void startScreenCapture() { screenCapture = true; }
    public void stopScreenCapture() { screenCapture = false; }
    public void pausePusher() { paused = pushing; }
    public void resumePusher() { paused = false; }
    public boolean isPushing() { return pushing; }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mBeautyManager.setBeautyStyle(style);
        mBeautyManager.setBeautyLevel(beautyLevel);
        mBeautyManager.setWhitenessLevel(whiteningLevel);
        mBeautyManager.setRuddyLevel(ruddyLevel);
        return true;
    }

    public void setFilter(Bitmap bmp) { filter = bmp; }
    public void setSpecialRatio(float ratio) { specialRatio = ratio; }

    public boolean setGreenScreenFile(String file) {
        greenScreenFile = file;
        return file == null || new File(file).isFile();
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        this.adjustBitrate = adjustBitrate;
        this.adjustResolution = adjustResolution;
    }

    public void switchCamera() { frontCamera = !frontCamera; }

    public boolean setMirror(boolean enable) {
        mirror = enable;
        return true;
    }

    public void setRenderRotation(int rotation) { renderRotation = rotation; }

    public boolean turnOnFlashLight(boolean enable) {
        if (previewView == null) {
            return false;
        }
        flashLight = enable;
        return true;
    }

    public boolean setZoom(int value) {
        if (value < 1 || value > getMaxZoom()) {
            return false;
        }
        zoom = value;
        return true;
    }

    /**
     * Fixed at MAX_ZOOM whenever a preview view is set, whereas the real pusher takes the largest
     * zoom from the camera.
     */
    public int getMaxZoom() { return previewView != null ? MAX_ZOOM : 0; }

    public void setFocusPosition(float x, float y) {
        focusX = x;
        focusY = y;
    }

    public void setExposureCompensation(float value) { exposureCompensation = value; }
    public void setMute(boolean mute) { this.mute = mute; }

    /**
     * Only onBGMStart fires here, since no audio plays: onBGMProgress never fires and
     * onBGMComplete comes only from stopBGM, whereas the real pusher reports progress while the
     * music plays and completion when it ends.
     */
    public boolean playBGM(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        bgmPath = path;
        bgmPaused = false;
        if (mBGMNotify != null) {
            mBGMNotify.onBGMStart();
        }
        return true;
    }

    public boolean stopBGM() {
        if (bgmPath == null) {
            return false;
        }
        bgmPath = null;
        if (mBGMNotify != null) {
            mBGMNotify.onBGMComplete(0);
        }
        return true;
    }

    public boolean pauseBGM() {
        bgmPaused = bgmPath != null;
        return bgmPaused;
    }

    public boolean resumeBGM() {
        if (!bgmPaused) {
            return false;
        }
        bgmPaused = false;
        return true;
    }

    /** -1 for a file that isn't there; the stand-in decodes no audio, so a file's length is 0. */
    public int getMusicDuration(String path) {
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    public boolean setBGMVolume(float volume) {
        bgmVolume = volume;
        return true;
    }

    public boolean setMicVolume(float volume) {
        micVolume = volume;
        return true;
    }

    public void setBGMPitch(float pitch) { bgmPitch = pitch; }
    public void setReverb(int type) { reverb = type; }
    public void setVoiceChangerType(int type) { voiceChangerType = type; }

    /**
     * Only the path is kept; no file is written, so the videoPath that stopRecord hands to
     * onRecordComplete names a file that was never made, unlike the real pusher, which records the
     * stream to that file.
     */
    public int startRecord(String videoFilePath) {
        if (!pushing) {
            return -1;
        }
        recordPath = videoFilePath;
        return 0;
    }

    public void stopRecord() {
        if (recordPath != null && mRecordListener != null) {
            TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
            result.videoPath = recordPath;
            mRecordListener.onRecordComplete(result);
        }
        recordPath = null;
    }

    /**
     * A blank 16x16 bitmap comes back while a preview view is set, and null otherwise, whereas the
     * real pusher captures the current camera frame.
     */
    public void snapshot(ITXSnapshotListener listener) {
        listener.onSnapshot(previewView != null ? Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888) : null);
    }

    public boolean sendMessageEx(byte[] msg) {
        if (!pushing) {
            return false;
        }
        message = msg;
        return true;
    }
}
