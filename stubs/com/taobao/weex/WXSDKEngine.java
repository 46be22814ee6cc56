// Stand-in for Weex's WXSDKEngine: Weex, the host that loads this plug-in, can't run here. It
// records each registered name with its class, so that the host's part can look the class up.
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    public static final Map<String, Class<?>> modules = new HashMap<>();
    public static final Map<String, Class<?>> components = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends DestroyableModule> moduleClass) {
        modules.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<?> componentClass) {
        components.put(type, componentClass);
        return true;
    }

    public static abstract class DestroyableModule {
        public abstract void destroy();
    }
}
