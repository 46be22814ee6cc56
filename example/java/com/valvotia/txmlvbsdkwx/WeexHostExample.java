/*
 * Runs the plug-in the way a Weex page would, inside a Robolectric Activity. run calls init first,
 * because init fills the two registries every later lookup reads. It then creates each module by
 * instantiating the class registered under its name in WXSDKEngine.modules, and each component
 * through mount, which builds it from WXSDKEngine.components and adds its host view to the
 * Activity's content view. call finds a public @JSMethod by name and invokes it reflectively.
 * Every JSCallback passed is a printer, so each result and event is written to standard output as
 * JSON.
 */
package com.valvotia.txmlvbsdkwx;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Does Weex's part, and no more, for one page: starts the plug-in, creates what it registered by
 * name, calls a few JS methods of each and prints every payload that comes back, then closes the
 * page. Run it with: mvn -B -q test -Dtest=WeexHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHostExample {

    /**
     * Builds a JSCallback that prints the label followed by the payload serialised by fastjson.
     * The keep-alive variant delegates to invoke, so one-shot results and repeated events print
     * the same way, and one printer can take any number of events.
     */
    private static JSCallback printer(final String label) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(label + ": " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }

    /** Calls a component's or module's JS method by its name, as a page's script would. */
    public static void call(Object target, String name, Object... args) throws Exception {
        // Takes the first public method with this name that carries @JSMethod, including inherited
        // ones, since getMethods returns them. Overloads are not told apart by their arguments:
        // getMethods returns methods in no fixed order, so that order decides which overload runs.
        // A mismatched argument list throws IllegalArgumentException.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                // Exceptions thrown inside the JS method arrive wrapped in
                // InvocationTargetException.
                method.invoke(target, args);
                return;
            }
        }
        // A public method without @JSMethod is treated as absent, the same as a name that does not
        // exist.
        throw new NoSuchMethodException(name);
    }

    /**
     * Builds the component through its constructor taking an instance, a parent container and
     * component data. The parent is null and the data is an empty BasicComponentData, so the
     * component has no parent. createView runs before getHostView so that there is a host view to
     * add to page. A type that was never registered makes components.get return null, and the
     * chained call then throws NullPointerException.
     */
    public static WXComponent<?> mount(WXSDKInstance instance, ViewGroup page, String type) throws Exception {
        WXComponent<?> component = (WXComponent<?>) WXSDKEngine.components.get(type)
                .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(instance, null, new BasicComponentData());
        component.createView();
        page.addView(component.getHostView());
        return component;
    }

    @Test
    public void run() throws Exception {
        // setup drives the Activity through creation to resume, so its content view exists for
        // findViewById.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without init, every modules.get and components.get below returns null.
        TXMLVBSDKPlugin.init(activity);
        WXSDKInstance instance = new WXSDKInstance(activity);
        // Every mounted host view is added to this content frame and removed from it at the end.
        ViewGroup page = activity.findViewById(android.R.id.content);

        // Modules are created with their no-argument constructor, which newInstance on the
        // registered class requires.
        Object player = WXSDKEngine.modules.get("txSmartPlayer").newInstance();
        call(player, "setPlayListener", printer("txSmartPlayer listener"));
        call(player, "startPlay", "rtmp://localhost/live/demo", 0, printer("txSmartPlayer startPlay"));
        call(player, "isPlaying", printer("txSmartPlayer isPlaying"));
        call(player, "stopPlay", true, printer("txSmartPlayer stopPlay"));

        // The component goes through the same play calls as the module, plus recording, so its
        // results print under the component's labels next to the module's.
        WXComponent<?> playerView = mount(instance, page, "tx-smart-player");
        call(playerView, "setVideoRecordListener", printer("tx-smart-player record listener"));
        call(playerView, "startPlay", "rtmp://localhost/live/demo", 0, printer("tx-smart-player startPlay"));
        call(playerView, "startRecord", 0, printer("tx-smart-player startRecord"));
        call(playerView, "stopRecord", printer("tx-smart-player stopRecord"));
        call(playerView, "stopPlay", true, printer("tx-smart-player stopPlay"));

        Object pusherModule = WXSDKEngine.modules.get("txSmartPusher").newInstance();
        // setBeautyFilter takes no callback, so nothing prints for it.
        call(pusherModule, "setBeautyFilter", 0, 5, 3, 2);
        // A path that does not exist is passed on purpose, so whatever getMusicDuration answers
        // for it gets printed.
        call(pusherModule, "getMusicDuration", "/no/such/file.mp3", printer("txSmartPusher getMusicDuration"));

        WXComponent<?> pusher = mount(instance, page, "tx-smart-pusher");
        call(pusher, "startCameraPreview");
        // Casts the pusher's host view to ViewGroup and prints how many child views it holds after
        // startCameraPreview.
        System.out.println("tx-smart-pusher preview views: " + ((ViewGroup) pusher.getHostView()).getChildCount());
        call(pusher, "setPushListener", printer("tx-smart-pusher listener"));
        call(pusher, "startPusher", "rtmp://localhost/live/me", printer("tx-smart-pusher startPusher"));
        call(pusher, "snapshot", printer("tx-smart-pusher snapshot"));
        call(pusher, "stopPusher");
        call(pusher, "stopCameraPreview", true);

        // The room callback is added before the room component is mounted, so events raised during
        // enterRoom print too.
        TXMLVBLiveRoomManager.getInstance().addEventCallback(printer("room event"));
        WXComponent<?> room = mount(instance, page, "tx-mlvb-live-room");
        call(room, "enterRoom", "room-1", printer("tx-mlvb-live-room enterRoom"));

        // Removing each host view detaches it. The live-room and player tests show that detaching
        // ends the live-room component's active mode and destroys the player's view.
        for (View view : new View[] {playerView.getHostView(), pusher.getHostView(), room.getHostView()}) {
            page.removeView(view);
        }
    }
}
