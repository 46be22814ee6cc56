/*
 * Gives each test a fresh plug-in. Before each test it nulls the self-typed static fields of the
 * three managers and MLVBLiveRoom, empties both Weex registries, builds a new Activity and runs
 * init. Subclasses then create modules and components by registered name and call their JS methods
 * through WeexHostExample.call. Recorder captures what comes back. The helpers also supply PNG
 * images as Base64 strings for inputs and check that image outputs are JPEG.
 */
package com.valvotia.txmlvbsdkwx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.liteav.mlvb.liveroom.MLVBLiveRoom;
import com.valvotia.txmlvbsdkwx.mlvb.TXMLVBLiveRoomManager;
import com.valvotia.txmlvbsdkwx.player.TXSmartPlayerManager;
import com.valvotia.txmlvbsdkwx.pusher.TXSmartPusherManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the plug-in in a fresh Activity; modules and components are created by their registered
 * names and their JS methods called by name, as WeexHostExample does for a page.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /**
     * Both are set anew by startPlugin before every test.
     */
    protected Activity activity;
    protected ViewGroup page;

    /** Records what comes back through a JSCallback. */
    public static class Recorder implements JSCallback {
        /**
         * One-shot results from invoke go to once, and events from invokeAndKeepAlive go to kept,
         * so a test can check each kind separately and in order.
         */
        public final List<Object> once = new ArrayList<>();
        public final List<Object> kept = new ArrayList<>();

        @Override
        public void invoke(Object data) { once.add(data); }

        @Override
        public void invokeAndKeepAlive(Object data) { kept.add(data); }

        /**
         * Throws IndexOutOfBoundsException when no one-shot result has come back yet.
         */
        public Object last() { return once.get(once.size() - 1); }

        /**
         * Casts the i-th kept event to JSONObject, the type-and-data shape
         * CallbackUtil.onKeepAliveCallback builds. Events whose payload is a plain number must be
         * read from kept directly.
         */
        public JSONObject event(int i) { return (JSONObject) kept.get(i); }
    }

    @Before
    public void startPlugin() throws Exception {
        // The singletons outlive a test in Robolectric's sandbox: start each test anew.
        for (Class<?> c : new Class<?>[] {TXSmartPlayerManager.class, TXSmartPusherManager.class,
                TXMLVBLiveRoomManager.class, MLVBLiveRoom.class}) {
            // Any static field whose type is the declaring class itself is set to null. Static
            // fields of other types keep their values.
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    // setAccessible lets a private field be written.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Clearing the registries means a test sees only what this init registers.
        WXSDKEngine.modules.clear();
        WXSDKEngine.components.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = activity.findViewById(android.R.id.content);
        // init runs last, once the Activity exists, because the managers take it as their context.
        TXMLVBSDKPlugin.init(activity);
    }

    /**
     * Throws NullPointerException for a name that init did not register.
     */
    protected Object module(String name) throws Exception {
        return WXSDKEngine.modules.get(name).newInstance();
    }

    /**
     * Each call mounts with a new WXSDKInstance and adds the host view to page.
     */
    protected WXComponent<?> component(String type) throws Exception {
        return WeexHostExample.mount(new WXSDKInstance(activity), page, type);
    }

    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as PNG at quality 100 and returns it as
     * Base64. With a 4 by 2 image, a test can check that the decoded width is 4.
     */
    protected static String base64Image(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Checks that the first two bytes are FF D8, the JPEG start-of-image marker, before decoding
     * the bitmap. A non-String argument fails with ClassCastException.
     */
    protected static Bitmap decodeJpeg(Object base64) {
        byte[] bytes = Base64.decode((String) base64, Base64.DEFAULT);
        org.junit.Assert.assertEquals((byte) 0xFF, bytes[0]);
        org.junit.Assert.assertEquals((byte) 0xD8, bytes[1]);
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
