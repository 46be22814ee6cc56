/*
 * Checks the txSmartPusher module and the tx-smart-pusher component against the TXLivePusher held
 * by the pusher manager, whose fields record each setting. The tests cover camera preview in the
 * host view, config keys with watermark and pause image, push events and state, beauty and filter
 * settings, camera controls, background music with its notify callback, recording and snapshots.
 * One-shot results are codes such as 0, booleans or null. Listener and notify callbacks receive
 * keep-alive events built from a type and optional data.
 */
package com.valvotia.txmlvbsdkwx.pusher;

import static com.valvotia.txmlvbsdkwx.WeexHostExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.valvotia.txmlvbsdkwx.PluginTestBase;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

public class PusherTest extends PluginTestBase {
    /**
     * Both are recreated before each test, after PluginTestBase has restarted the plug-in.
     */
    private Object module;
    private Recorder result;

    @Before
    public void createModule() throws Exception {
        module = module("txSmartPusher");
        result = new Recorder();
    }

    private TXLivePusher pusher() {
        return TXSmartPusherManager.getInstance().getTXLivePusher();
    }

    /**
     * Creates a real, empty .mp3 file so that calls taking a path find a file on disk; it is
     * deleted when the JVM exits.
     */
    private File tempFile() throws Exception {
        File file = File.createTempFile("pusher", ".mp3");
        file.deleteOnExit();
        return file;
    }

    @Test
    public void cameraPreviewStartsOnTheHostViewAndStops() throws Exception {
        WXComponent<?> component = component("tx-smart-pusher");
        ViewGroup host = (ViewGroup) component.getHostView();
        // The preview view becomes the host view's first child. stopCameraPreview with true clears
        // it from both the pusher and the host view.
        call(component, "startCameraPreview");
        assertSame(host.getChildAt(0), pusher().previewView);
        call(component, "stopCameraPreview", true);
        assertNull(pusher().previewView);
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void configKeysWatermarkAndPauseImageReachThePusher() throws Exception {
        // The first setConfig sets plain keys and the second adds the watermark and pause image.
        // videoFPS and enableAEC are still set afterwards, so a later setConfig does not reset
        // keys it leaves out.
        call(module, "setConfig", JSONObject.parseObject("{\"videoFPS\":25,\"enableAEC\":true}"));
        JSONObject conf = new JSONObject();
        conf.put("watermark", JSONObject.parseObject("{\"x\":10,\"y\":20}"));
        // Each image sits under the same key inside its own object: watermark.watermark and
        // pauseImg.pauseImg.
        conf.getJSONObject("watermark").put("watermark", base64Image(4, 2));
        conf.put("pauseImg", JSONObject.parseObject("{\"time\":60,\"fps\":3}"));
        conf.getJSONObject("pauseImg").put("pauseImg", base64Image(6, 6));
        call(module, "setConfig", conf);

        TXLivePushConfig config = pusher().getConfig();
        assertEquals(25, config.videoFPS);
        assertTrue(config.enableAEC);
        // Widths 4 and 6 match the images passed, so both were decoded; x 10 and y 20 land in
        // watermarkX and watermarkY.
        assertEquals(4, config.watermark.getWidth());
        assertEquals(10, config.watermarkX);
        assertEquals(20, config.watermarkY);
        assertEquals(6, config.pauseImg.getWidth());
        assertEquals(60, config.pauseTime);
        assertEquals(3, config.pauseFps);
    }

    @Test
    public void pushingReportsEventsStateAndSendsMessages() throws Exception {
        Recorder listener = new Recorder();
        call(module, "setPushListener", listener);
        // startPusher answers 0. By then the listener has seen a push event 1002, followed by a
        // net status.
        call(module, "startPusher", "rtmp://localhost/live/me", result);
        assertEquals(0, result.last());
        assertEquals("onPushEvent", listener.event(0).getString("type"));
        assertEquals(1002, listener.event(0).getJSONObject("data").getIntValue("event"));
        assertEquals("onNetStatus", listener.event(1).getString("type"));
        call(module, "pausePusher");
        assertTrue(pusher().paused);
        call(module, "resumePusher");
        assertFalse(pusher().paused);
        // Screen capture is a flag on the same pusher, turned on and then off.
        call(module, "startScreenCapture");
        assertTrue(pusher().screenCapture);
        call(module, "stopScreenCapture");
        assertFalse(pusher().screenCapture);
        // sendMessageEx answers true, and the pusher keeps the message as bytes that read back as
        // hello.
        call(module, "sendMessageEx", "hello", result);
        assertEquals(true, result.last());
        assertEquals("hello", new String(pusher().message));
        call(module, "isPushing", result);
        assertEquals(true, result.last());
        // stopPusher takes no callback; isPushing answers false after it.
        call(module, "stopPusher");
        call(module, "isPushing", result);
        assertEquals(false, result.last());
    }

    @Test
    public void beautyFiltersAndMotionReachTheBeautyManager() throws Exception {
        // setFilter takes a Base64 image, whose width 3 shows up on pusher().filter.
        call(module, "setFilter", base64Image(3, 3));
        assertEquals(3, pusher().filter.getWidth());
        // The four arguments land in order as beautyStyle 5, beautyLevel 4, whitenessLevel 3 and
        // ruddyLevel 2 on the beauty manager. setBeautyStyle then sets the style to 1.
        call(module, "setBeautyFilter", 5, 4, 3, 2);
        TXBeautyManager beauty = pusher().getBeautyManager();
        assertEquals(5, beauty.beautyStyle);
        assertEquals(4, beauty.beautyLevel);
        assertEquals(3, beauty.whitenessLevel);
        assertEquals(2, beauty.ruddyLevel);
        call(module, "setBeautyStyle", 1);
        assertEquals(1, beauty.beautyStyle);
        // Each name, prefixed with set, is a JS method; with its first letter lowered, it is a
        // public int field of the beauty manager. Level i gets 10 + i, so FaceBeautyLevel, the
        // 22nd, gets 31, and a value written to the wrong field shows up as a mismatch.
        String[] levels = {"BeautyLevel", "WhitenessLevel", "RuddyLevel", "EyeScaleLevel", "FaceSlimLevel",
                "FaceVLevel", "ChinLevel", "FaceShortLevel", "NoseSlimLevel", "EyeLightenLevel", "ToothWhitenLevel",
                "WrinkleRemoveLevel", "PounchRemoveLevel", "SmileLinesRemoveLevel", "ForeheadLevel",
                "EyeDistanceLevel", "EyeAngleLevel", "MouthShapeLevel", "NoseWingLevel", "NosePositionLevel",
                "LipsThicknessLevel", "FaceBeautyLevel"};
        for (int i = 0; i < levels.length; i++) {
            call(module, "set" + levels[i], 10 + i);
        }
        for (int i = 0; i < levels.length; i++) {
            // Lowering the first letter turns EyeScaleLevel into eyeScaleLevel. getField finds
            // only public fields, and the assertion message names the failing level.
            String field = Character.toLowerCase(levels[i].charAt(0)) + levels[i].substring(1);
            assertEquals(levels[i], 10 + i, beauty.getClass().getField(field).getInt(beauty));
        }

        // setFilterStrength lands in the pusher's specialRatio.
        call(module, "setFilterStrength", 0.5f);
        assertEquals(0.5f, pusher().specialRatio, 0);
        call(module, "setGreenScreenFile", tempFile().getPath(), result);
        assertEquals(true, result.last());
        // The motion template is the path and the name joined with a slash: cat under
        // /sdcard/motion becomes /sdcard/motion/cat.
        call(module, "setMotionTmpl", "cat", "/sdcard/motion");
        assertEquals("/sdcard/motion/cat", beauty.motionTmpl);
        call(module, "setMotionMute", true);
        assertTrue(beauty.motionMute);
    }

    @Test
    public void cameraControlsReachThePusher() throws Exception {
        WXComponent<?> component = component("tx-smart-pusher");
        // Preview starts first, then each control is set, and all their effects are read together
        // afterwards.
        call(component, "startCameraPreview");
        // The two booleans land as adjustBitrate true and adjustResolution false; after
        // switchCamera, frontCamera reads false.
        call(component, "setVideoQuality", 2, true, false);
        call(component, "switchCamera");
        call(component, "setRenderRotation", 90);
        call(component, "setFocusPosition", 0.25f, 0.75f);
        call(component, "setExposureCompensation", 0.5f);
        call(component, "setMute", true);
        TXLivePusher pusher = pusher();
        assertEquals(2, pusher.videoQuality);
        assertTrue(pusher.adjustBitrate);
        assertFalse(pusher.adjustResolution);
        assertFalse(pusher.frontCamera);
        assertEquals(90, pusher.renderRotation);
        assertEquals(0.25f, pusher.focusX, 0);
        assertEquals(0.75f, pusher.focusY, 0);
        assertEquals(0.5f, pusher.exposureCompensation, 0);
        assertTrue(pusher.mute);
        call(component, "setMirror", true, result);
        assertEquals(true, result.last());
        assertTrue(pusher.mirror);
        call(component, "turnOnFlashLight", true, result);
        assertEquals(true, result.last());
        // The maximum zoom is read from the pusher and then set, so setZoom gets a value in range.
        // It answers true, and the pusher's zoom equals that value.
        call(component, "getMaxZoom", result);
        int maxZoom = (Integer) result.last();
        call(component, "setZoom", maxZoom, result);
        assertEquals(true, result.last());
        assertEquals(maxZoom, pusher.zoom);
    }

    @Test
    public void musicPlaysWithItsNotifyCallbackAndAdjusts() throws Exception {
        Recorder notify = new Recorder();
        String path = tempFile().getPath();
        // playBGM takes a result callback and a separate notify callback. The result is true, and
        // notify gets onBGMStart without data.
        call(module, "playBGM", path, result, notify);
        assertEquals(true, result.last());
        assertEquals("onBGMStart", notify.event(0).getString("type"));
        assertFalse(notify.event(0).containsKey("data"));
        call(module, "pauseBGM", result);
        assertEquals(true, result.last());
        call(module, "resumeBGM", result);
        assertEquals(true, result.last());
        // getMusicDuration answers 0 for this empty file.
        call(module, "getMusicDuration", path, result);
        assertEquals(0, result.last());
        call(module, "setBGMVolume", 0.5f, result);
        assertEquals(true, result.last());
        call(module, "setMicVolume", 0.75f, result);
        assertEquals(true, result.last());
        // setBGMPitch, setReverb and setVoiceChangerType take no callback, so they are checked
        // only through the pusher's fields.
        call(module, "setBGMPitch", 0.25f);
        call(module, "setReverb", 3);
        call(module, "setVoiceChangerType", 4);
        TXLivePusher pusher = pusher();
        assertEquals(0.5f, pusher.bgmVolume, 0);
        assertEquals(0.75f, pusher.micVolume, 0);
        assertEquals(0.25f, pusher.bgmPitch, 0);
        assertEquals(3, pusher.reverb);
        assertEquals(4, pusher.voiceChangerType);
        // stopBGM answers true, and notify then gets onBGMComplete whose data is the plain number
        // 0, read with get rather than as an object.
        call(module, "stopBGM", result);
        assertEquals(true, result.last());
        assertEquals("onBGMComplete", notify.event(1).getString("type"));
        assertEquals(0, notify.event(1).get("data"));
    }

    @Test
    public void recordingReportsItsPathAndSnapshotIsBase64Jpeg() throws Exception {
        // Before anything has started, snapshot answers null. Later, once a component has started
        // camera preview, it gives a Base64 JPEG 16 pixels wide.
        call(module, "snapshot", result);
        assertNull(result.last());
        Recorder record = new Recorder();
        call(module, "setVideoRecordListener", record);
        call(module, "startPusher", "rtmp://localhost/live/me", result);
        // The path given to startRecord comes back as videoPath in onRecordComplete.
        call(module, "startRecord", "/sdcard/record.mp4", result);
        assertEquals(0, result.last());
        call(module, "stopRecord", result);
        assertEquals("onRecordComplete", record.event(0).getString("type"));
        assertEquals("/sdcard/record.mp4", record.event(0).getJSONObject("data").getString("videoPath"));

        WXComponent<?> component = component("tx-smart-pusher");
        call(component, "startCameraPreview");
        call(component, "snapshot", result);
        assertEquals(16, decodeJpeg(result.last()).getWidth());
    }

    @Test
    public void recordListenerMayComeFirstAndStopRecordAnswers() throws Exception {
        // Here the component is used instead of the module, and its record listener is set before
        // pushing starts.
        WXComponent<?> component = component("tx-smart-pusher");
        Recorder record = new Recorder();
        call(component, "setVideoRecordListener", record);
        call(component, "startPusher", "rtmp://localhost/live/me", result);
        call(component, "startRecord", "/sdcard/record.mp4", result);
        Recorder stopped = new Recorder();
        // stopRecord delivers onRecordComplete to the record listener and also answers exactly
        // once on its own callback.
        call(component, "stopRecord", stopped);
        assertEquals("onRecordComplete", record.event(0).getString("type"));
        assertEquals(1, stopped.once.size());
    }
}
