/*
 * Checks the txSmartPlayer module and the tx-smart-player component against the TXLivePlayer held
 * by the player manager, whose fields record each setting. Plain results arrive once through
 * invoke, such as 0 or a boolean state. Listeners get keep-alive events typed onPlayEvent,
 * onNetStatus or onRecordComplete. Listeners may be set before play starts, snapshots come back as
 * Base64 JPEG, and detaching the component's host view destroys the player's view.
 */
package com.valvotia.txmlvbsdkwx.player;

import static com.valvotia.txmlvbsdkwx.WeexHostExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.rtmp.TXLivePlayer;
import com.valvotia.txmlvbsdkwx.PluginTestBase;

import org.junit.Before;
import org.junit.Test;

public class PlayerTest extends PluginTestBase {
    /**
     * A fresh module and Recorder are made for each test, after PluginTestBase has restarted the
     * plug-in.
     */
    private Object module;
    private Recorder result;

    @Before
    public void createModule() throws Exception {
        module = module("txSmartPlayer");
        result = new Recorder();
    }

    /**
     * Read through the manager on each call, not cached.
     */
    private TXLivePlayer player() {
        return TXSmartPlayerManager.getInstance().getTXLivePlayer();
    }

    @Test
    public void playbackReportsCodesStateAndEvents() throws Exception {
        // setConfig takes JSON keys named like the config fields: cacheTime 2.5 and
        // connectRetryCount 7 arrive on player().config.
        call(module, "setConfig", JSONObject.parseObject("{\"cacheTime\":2.5,\"connectRetryCount\":7}"));
        assertEquals(2.5f, player().config.cacheTime, 0);
        assertEquals(7, player().config.connectRetryCount);
        Recorder listener = new Recorder();
        call(module, "setPlayListener", listener);

        // startPlay answers 0. By then the listener has seen a play event 2004, followed by a net
        // status carrying the URL.
        call(module, "startPlay", "rtmp://localhost/live/a", 0, result);
        assertEquals(0, result.last());
        assertEquals("onPlayEvent", listener.event(0).getString("type"));
        assertEquals(2004, listener.event(0).getJSONObject("data").getIntValue("event"));
        assertEquals("onNetStatus", listener.event(1).getString("type"));
        assertEquals("rtmp://localhost/live/a", listener.event(1).getJSONObject("data").getString("url"));
        call(module, "isPlaying", result);
        assertEquals(true, result.last());
        // pause and resume take no callback; isPlaying shows the state going to false and back to
        // true.
        call(module, "pause");
        call(module, "isPlaying", result);
        assertEquals(false, result.last());
        call(module, "resume");
        call(module, "isPlaying", result);
        assertEquals(true, result.last());
        // switchStream answers 0 and changes the player's playUrl to the new URL.
        call(module, "switchStream", "rtmp://localhost/live/b", result);
        assertEquals(0, result.last());
        assertEquals("rtmp://localhost/live/b", player().playUrl);
        call(module, "stopPlay", true, result);
        assertEquals(0, result.last());
        call(module, "isPlaying", result);
        assertEquals(false, result.last());
    }

    @Test
    public void pictureAndSoundReachThePlayerAndVolumeIsReported() throws Exception {
        call(module, "setRenderMode", 1);
        call(module, "setRenderRotation", 270);
        // enableHardwareDecode is the only call here with a result. The others just set fields, so
        // the last result is still its true after them.
        call(module, "enableHardwareDecode", true, result);
        call(module, "setAudioRoute", 1);
        call(module, "setRate", 1.5f);
        call(module, "callExperimentalAPI", "{\"api\":\"x\"}");
        assertEquals(true, result.last());
        TXLivePlayer player = player();
        assertEquals(1, player.renderMode);
        assertEquals(270, player.renderRotation);
        assertTrue(player.hardwareDecode);
        assertEquals(1, player.audioRoute);
        assertEquals(1.5f, player.rate, 0);
        assertEquals("{\"api\":\"x\"}", player.experimentalAPI);

        // Volume evaluation reports to its own listener. At volume 40 the first report is 40, and
        // after setMute true the next report is 0.
        Recorder volume = new Recorder();
        call(module, "setAudioVolumeEvaluationListener", volume);
        call(module, "setVolume", 40);
        call(module, "enableAudioVolumeEvaluation", 300);
        call(module, "setMute", true);
        call(module, "enableAudioVolumeEvaluation", 300);
        assertEquals(40, volume.kept.get(0));
        assertEquals(0, volume.kept.get(1));
    }

    @Test
    public void timeShiftPreparesSeeksAndResumesLive() throws Exception {
        call(module, "startPlay", "rtmp://localhost/live/a", 0, result);
        // After play has started, prepareLiveSeek with a domain and the number 1234 answers 0, and
        // seek then sets seekTime to 30.
        call(module, "prepareLiveSeek", "localhost", 1234, result);
        assertEquals(0, result.last());
        call(module, "seek", 30);
        assertEquals(30, player().seekTime);
        // resumeLive answers 0 and turns timeShift off.
        call(module, "resumeLive", result);
        assertEquals(0, result.last());
        assertFalse(player().timeShift);
    }

    @Test
    public void recordingReportsToItsListenerAndSnapshotIsBase64Jpeg() throws Exception {
        // Before any play, snapshot answers null instead of an image.
        call(module, "snapshot", result);
        assertNull(result.last());
        Recorder record = new Recorder();
        // The record listener is set before play. startRecord and stopRecord each answer 0, and
        // the listener gets onRecordComplete with retCode 0.
        call(module, "setVideoRecordListener", record);
        call(module, "startPlay", "rtmp://localhost/live/a", 0, result);
        call(module, "startRecord", 0, result);
        assertEquals(0, result.last());
        call(module, "stopRecord", result);
        assertEquals(0, result.last());
        assertEquals("onRecordComplete", record.event(0).getString("type"));
        assertEquals(0, record.event(0).getJSONObject("data").getIntValue("retCode"));

        // After play, snapshot gives a Base64 JPEG whose decoded width is 16.
        call(module, "snapshot", result);
        assertEquals(16, decodeJpeg(result.last()).getWidth());
    }

    @Test
    public void listenersMayBeSetBeforeThePlayerExists() throws Exception {
        // Each case restarts the plug-in by calling startPlugin again, so the listener is set on a
        // module whose player is unused. Each kind of listener must still get its first event, and
        // c[0] labels a failing case.
        String[][] cases = {{"setPlayListener", "onPlayEvent"}, {"setVideoRecordListener", "onRecordComplete"}};
        for (String[] c : cases) {
            startPlugin();
            Object first = module("txSmartPlayer");
            Recorder listener = new Recorder();
            call(first, c[0], listener);
            call(first, "startPlay", "rtmp://localhost/live/a", 0, result);
            call(first, "startRecord", 0, result);
            call(first, "stopRecord", result);
            assertEquals(c[0], c[1], listener.event(0).getString("type"));
        }
    }

    @Test
    public void playerViewIsBoundToThePlayerAndDestroyedWhenDetached() throws Exception {
        // Mounting the component puts the player's view into the host view as its first child
        // right away, before any play.
        WXComponent<?> component = component("tx-smart-player");
        ViewGroup host = (ViewGroup) component.getHostView();
        assertSame(host.getChildAt(0), player().playerView);
        call(component, "startPlay", "rtmp://localhost/live/a", 0, result);
        assertEquals(0, result.last());
        assertFalse(player().playerView.destroyed);
        // Detaching the host view marks the player's view as destroyed.
        page.removeView(host);
        assertTrue(player().playerView.destroyed);
    }
}
