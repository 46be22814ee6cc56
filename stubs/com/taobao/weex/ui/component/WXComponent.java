// Stand-in for Weex's WXComponent: builds the component's host view once, from the page's Context,
// as Weex does when it mounts the component.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        // Drops parent and data, which Weex keeps.
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        return mHost;
    }

    public void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
    }
}
