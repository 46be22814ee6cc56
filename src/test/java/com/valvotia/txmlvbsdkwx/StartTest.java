package com.valvotia.txmlvbsdkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.taobao.weex.WXSDKEngine;
import com.tencent.liteav.mlvb.liveroom.MLVBLiveRoom;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomComponent;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomManager;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerComponent;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerManager;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerModule;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherComponent;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherManager;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherModule;

import org.junit.Test;

/**
 * Checks that init registers the two modules and three components under their names and hands the
 * Activity to the player and pusher as their context. It also checks that the room manager has
 * become the shared room's listener: after a Recorder is added, a room call reaches it as an
 * onDebugLog event.
 */
public class StartTest extends PluginTestBase {
    @Test
    public void initRegistersTheFiveNamesAndHandsOnContextAndRoomListener() {
        assertEquals(TXSmartPlayerModule.class, WXSDKEngine.modules.get("txSmartPlayer"));
        assertEquals(TXSmartPusherModule.class, WXSDKEngine.modules.get("txSmartPusher"));
        assertEquals(TXSmartPlayerComponent.class, WXSDKEngine.components.get("tx-smart-player"));
        assertEquals(TXSmartPusherComponent.class, WXSDKEngine.components.get("tx-smart-pusher"));
        assertEquals(TXMLVBLiveRoomComponent.class, WXSDKEngine.components.get("tx-mlvb-live-room"));
        assertSame(activity, TXSmartPlayerManager.getInstance().getTXLivePlayer().context);
        assertSame(activity, TXSmartPusherManager.getInstance().getTXLivePusher().context);

        Recorder events = new Recorder();
        TXMLVBLiveRoomManager.getInstance().addEventCallback(events);
        // stopLocalPreview is used here only because the room reports a debug log through its
        // listener when it is called; event(0) is the first event recorded.
        MLVBLiveRoom.sharedInstance(activity).stopLocalPreview();
        assertEquals("onDebugLog", events.event(0).getString("type"));
    }
}
