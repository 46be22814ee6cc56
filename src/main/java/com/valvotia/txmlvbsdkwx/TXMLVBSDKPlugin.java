/*
 * Initialises the player and pusher managers with the given context and makes the live-room
 * manager the listener of the shared MLVBLiveRoom. It then registers two modules and three
 * components with Weex under the names that pages use. The managers are set up before
 * registration, so a module or component created afterwards finds them already initialised.
 */
package com.valvotia.txmlvbsdkwx;

import android.content.Context;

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

/**
 * Start of the plug-in: the host app calls init once at start-up, before any page uses it.
 */
public class TXMLVBSDKPlugin {

    public static void init(Context context) {
        TXSmartPlayerManager.getInstance().init(context);
        TXSmartPusherManager.getInstance().init(context);
        // The shared room reports its events to the room manager, which LiveRoomTest shows passing
        // each one on to every callback added with addEventCallback.
        MLVBLiveRoom.sharedInstance(context).setListener(TXMLVBLiveRoomManager.getInstance());

        // These names are the keys that pages and the WXSDKEngine.modules and components lookups
        // use, so renaming one breaks every caller of it.
        WXSDKEngine.registerModule("txSmartPlayer", TXSmartPlayerModule.class);
        WXSDKEngine.registerModule("txSmartPusher", TXSmartPusherModule.class);
        WXSDKEngine.registerComponent("tx-smart-player", TXSmartPlayerComponent.class);
        WXSDKEngine.registerComponent("tx-smart-pusher", TXSmartPusherComponent.class);
        WXSDKEngine.registerComponent("tx-mlvb-live-room", TXMLVBLiveRoomComponent.class);
    }
}
