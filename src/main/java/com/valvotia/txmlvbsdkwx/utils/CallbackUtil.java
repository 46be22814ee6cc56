package com.valvotia.txmlvbsdkwx.utils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

/**
 * Hands results and events back across the Weex bridge. A null callback is ignored.
 */
public class CallbackUtil {

    /**
     * One-shot result: {"errCode": code, "errMsg": msg}.
     */
    public static void onCallback(int code, String msg, JSCallback callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("errCode", code);
            result.put("errMsg", msg);
            callback.invoke(result);
        }
    }

    /**
     * Event: {"type": type, "data": data}, leaving "data" out when it is null. The callback stays
     * usable for later events.
     */
    public static void onKeepAliveCallback(String type, Object data, JSCallback callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", type);
            // Leaving the key out, rather than storing null, is what pages and tests check with
            // containsKey("data").
            if (data != null) {
                result.put("data", data);
            }
            callback.invokeAndKeepAlive(result);
        }
    }

    /**
     * Each callback gets its own JSONObject. An empty list sends nothing, and a null list throws
     * NullPointerException.
     */
    public static void onKeepAliveCallbacks(String type, Object data, List<JSCallback> callbacks) {
        for (JSCallback callback : callbacks) {
            onKeepAliveCallback(type, data, callback);
        }
    }
}
