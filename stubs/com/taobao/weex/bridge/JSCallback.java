// Stand-in for Weex's JSCallback: hands a result back to the page's script.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
