/*
 * Checks the live-room component against the shared MLVBLiveRoom, whose fields are read back.
 * Local preview, entering a room and playing one anchor's stream each change the component's host
 * view or the room, and are undone on stop or when the view is detached. While one of these modes
 * is active, calls to start another mode or to stop one that is not running do nothing and answer
 * nothing. The last test checks that the room manager sends each room event once to each distinct
 * callback.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import static com.valvotia.txmlvbsdkwx.WeexHostExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.liteav.mlvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AnchorInfo;
import com.valvotia.txmlvbsdkwx.PluginTestBase;

import org.junit.Before;
import org.junit.Test;

public class LiveRoomTest extends PluginTestBase {
    /**
     * All four are set by mountRoom for each test; JUnit runs it after PluginTestBase.startPlugin.
     */
    private WXComponent<?> component;
    private TXMLVBLiveRoomView view;
    private MLVBLiveRoom room;
    private Recorder result;

    @Before
    public void mountRoom() throws Exception {
        component = component("tx-mlvb-live-room");
        view = (TXMLVBLiveRoomView) component.getHostView();
        // This is the room that init gave the manager as listener, so its fields show what the
        // component did.
        room = MLVBLiveRoom.sharedInstance(activity);
        result = new Recorder();
    }

    /**
     * Builds the anchor JSON that startRemoteView takes. Only userID and accelerateURL are set,
     * and a null URL makes the component report an error.
     */
    private static JSONObject anchor(String userID, String url) {
        JSONObject anchor = new JSONObject();
        anchor.put("userID", userID);
        anchor.put("accelerateURL", url);
        return anchor;
    }

    @Test
    public void localPreviewStartsOnTheHostViewAndStops() throws Exception {
        call(component, "startLocalPreview", true);
        // The preview view is the host view's first child, and the true argument shows up as
        // frontCamera.
        assertSame(view.getChildAt(0), room.localView);
        assertTrue(room.frontCamera);
        call(component, "stopLocalPreview");
        assertNull(room.localView);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void enterAndExitRoomReportTheirResults() throws Exception {
        // enterRoom answers once with errCode 0 and sets the room's roomID to room-1. exitRoom
        // clears it and leaves the host view empty.
        call(component, "enterRoom", "room-1", result);
        assertEquals(0, ((JSONObject) result.last()).getIntValue("errCode"));
        assertEquals("room-1", room.roomID);
        call(component, "exitRoom", result);
        assertEquals(0, ((JSONObject) result.last()).getIntValue("errCode"));
        assertNull(room.roomID);
        assertEquals(0, view.getChildCount());

        // An empty room ID is refused with errCode -1 and errMsg "empty room ID", yet a following
        // exitRoom still answers 0.
        call(component, "enterRoom", "", result);
        JSONObject error = (JSONObject) result.last();
        assertEquals(-1, error.getIntValue("errCode"));
        assertEquals("empty room ID", error.getString("errMsg"));
        call(component, "exitRoom", result);
        assertEquals(0, ((JSONObject) result.last()).getIntValue("errCode"));
    }

    @Test
    public void remoteViewReportsBeginEventAndError() throws Exception {
        // Remote-view results come as events on the same callback: first onBegin without data,
        // then onEvent for player events.
        call(component, "startRemoteView", anchor("anchor-1", "rtmp://localhost/live/anchor-1"), result);
        assertEquals("onBegin", result.event(0).getString("type"));
        assertFalse(result.event(0).containsKey("data"));
        assertSame(view.getChildAt(0), room.remoteViews.get("anchor-1"));
        Bundle param = new Bundle();
        param.putInt("fps", 15);
        // The view's onEvent is called directly. Its Bundle comes through under data.param, so fps
        // 15 reads back as 15.
        view.onEvent(2003, param);
        assertEquals("onEvent", result.event(1).getString("type"));
        assertEquals(15, result.event(1).getJSONObject("data").getJSONObject("param").getIntValue("fps"));
        call(component, "stopRemoteView");
        assertTrue(room.remoteViews.isEmpty());
        // After stopRemoteView the callback is dropped: a later onBegin adds nothing, and kept
        // still holds two events.
        view.onBegin();
        assertEquals(2, result.kept.size());

        // An anchor without accelerateURL fails with an onError event carrying errCode -1 and
        // errInfo "no accelerateURL", not with a one-shot result.
        call(component, "startRemoteView", anchor("anchor-2", null), result);
        assertEquals("onError", result.event(2).getString("type"));
        assertEquals(-1, result.event(2).getJSONObject("data").getIntValue("errCode"));
        assertEquals("no accelerateURL", result.event(2).getJSONObject("data").getString("errInfo"));
    }

    @Test
    public void detachingCleansUpWhateverModeIsActive() throws Exception {
        call(component, "startLocalPreview", false);
        // Removing the host view from page detaches it and ends the active mode. Each block
        // re-adds the view before starting the next mode.
        page.removeView(view);
        assertNull(room.localView);

        page.addView(view);
        call(component, "enterRoom", "room-1", result);
        page.removeView(view);
        assertNull(room.roomID);

        page.addView(view);
        call(component, "startRemoteView", anchor("anchor-1", "rtmp://localhost/live/anchor-1"), result);
        page.removeView(view);
        assertTrue(room.remoteViews.isEmpty());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void onlyOneModeAtATimeAndEachStopUndoesOnlyItsOwn() throws Exception {
        // With preview running, enterRoom and startRemoteView neither act nor call back: the
        // Recorder stays empty, and the room has no roomID and no remote views.
        call(component, "startLocalPreview", true);
        call(component, "enterRoom", "room-1", result);
        call(component, "startRemoteView", anchor("anchor-1", "rtmp://localhost/live/anchor-1"), result);
        assertTrue(result.once.isEmpty() && result.kept.isEmpty());
        assertNull(room.roomID);
        assertTrue(room.remoteViews.isEmpty());

        // Stopping modes that are not active is ignored too, and exitRoom gives no result; only
        // stopLocalPreview ends the preview.
        call(component, "exitRoom", result);
        call(component, "stopRemoteView");
        assertTrue(result.once.isEmpty());
        assertSame(view.getChildAt(0), room.localView);
        call(component, "stopLocalPreview");
        assertNull(room.localView);
    }

    @Test
    public void roomEventsFanOutToEveryCallbackOnce() {
        TXMLVBLiveRoomManager manager = TXMLVBLiveRoomManager.getInstance();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // first is added twice, and a Recorder that was never added is removed. Each callback
        // still gets exactly two events below, so the duplicate add causes no double delivery.
        manager.addEventCallback(first);
        manager.addEventCallback(first);
        manager.addEventCallback(second);
        manager.removeEventCallback(new Recorder());
        AnchorInfo anchor = new AnchorInfo();
        anchor.userID = "anchor-1";
        manager.onAnchorEnter(anchor);
        manager.onRecvRoomTextMsg("room-1", "user-1", "Ann", "avatar", "hi");
        for (Recorder recorder : new Recorder[] {first, second}) {
            assertEquals(2, recorder.kept.size());
            assertEquals("onAnchorEnter", recorder.event(0).getString("type"));
            assertEquals("anchor-1", recorder.event(0).getJSONObject("data").getString("userID"));
            assertEquals("hi", recorder.event(1).getJSONObject("data").getString("message"));
        }

        // Once first is removed, onKickoutJoinAnchor reaches only second, as its third event and
        // without data.
        manager.removeEventCallback(first);
        manager.onKickoutJoinAnchor();
        assertEquals(2, first.kept.size());
        assertEquals("onKickoutJoinAnchor", second.event(2).getString("type"));
        assertFalse(second.event(2).containsKey("data"));
    }
}
