// Stand-in for the live-video SDK's TXLivePlayer: the real player is a native renderer that can't
// run here. This one keeps the player's state, answers from it and tells its listeners, plainly.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

public class TXLivePlayer {
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    public TXLivePlayConfig config;
    public TXCloudVideoView playerView;
    public String playUrl;
    public int playType;
    public boolean playing, paused, recording, timeShift, hardwareDecode, mute;
    public int renderMode, renderRotation, audioRoute, seekTime, volume = 100;
    public float rate = 1;
    public String experimentalAPI;
    private ITXLivePlayListener mPlayListener;
    private TXRecordCommon.ITXVideoRecordListener mRecordListener;
    private ITXAudioVolumeEvaluationListener mVolumeListener;

    public final Context context;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePlayConfig config) { this.config = config; }
    public void setPlayListener(ITXLivePlayListener listener) { mPlayListener = listener; }
    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) { mRecordListener = listener; }
    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) { mVolumeListener = listener; }
    public void setPlayerView(TXCloudVideoView view) { playerView = view; }

    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        playType = type;
        playing = true;
        paused = false;
        if (mPlayListener != null) {
            mPlayListener.onPlayEvent(2004, new Bundle());
            Bundle status = new Bundle();
            status.putString("url", url);
            mPlayListener.onNetStatus(status);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        recording = false;
        timeShift = false;
        return 0;
    }

    public boolean isPlaying() { return playing && !paused; }
    public void pause() { paused = playing; }
    public void resume() { paused = false; }
    public void setRenderMode(int mode) { renderMode = mode; }
    public void setRenderRotation(int rotation) { renderRotation = rotation; }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    /**
     * A blank 16x16 bitmap comes back while playing, and null otherwise, whereas the real player
     * captures the current video frame.
     */
    public void snapshot(ITXSnapshotListener listener) {
        listener.onSnapshot(playing ? Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888) : null);
    }

    public void setMute(boolean mute) { this.mute = mute; }
    public void setVolume(int volume) { this.volume = volume; }
    public void setAudioRoute(int route) { audioRoute = route; }

    /**
     * The listener is called just once, right away, with the set volume (0 when muted) rather than
     * a measured level, whereas the real player reports the measured volume again every
     * intervalMs.
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        if (intervalMs > 0 && mVolumeListener != null) {
            mVolumeListener.onAudioVolumeEvaluationNotify(mute ? 0 : volume);
        }
    }

    public int prepareLiveSeek(String domain, int bizId) {
        timeShift = playing && !TextUtils.isEmpty(domain);
        return timeShift ? 0 : -1;
    }

    public int seek(int time) {
        seekTime = time;
        return 0;
    }

    public int resumeLive() {
        if (!timeShift) {
            return -1;
        }
        timeShift = false;
        return 0;
    }

    public int startRecord(int recordType) {
        recording = playing;
        return recording ? 0 : -1;
    }

    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        if (mRecordListener != null) {
            mRecordListener.onRecordComplete(new TXRecordCommon.TXRecordResult());
        }
        return 0;
    }

    public void setRate(float rate) { this.rate = rate; }
    public void callExperimentalAPI(String jsonStr) { experimentalAPI = jsonStr; }

    public int switchStream(String url) {
        if (!playing || TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        return 0;
    }
}
