/*
 * Exposes a Weex UI component whose native view is a TXMLVBLiveRoomView. Weex calls
 * initComponentHostView to build that view, and each @JSMethod then passes its arguments straight
 * to it, so the preview, room and remote-view logic all lives in the view. Callbacks from script
 * are handed over unchanged for the view to answer.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class TXMLVBLiveRoomComponent extends WXComponent<TXMLVBLiveRoomView> {

    public TXMLVBLiveRoomComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Weex calls this to create the host view that getHostView returns to the methods below.
     */
    @Override
    public TXMLVBLiveRoomView initComponentHostView(Context context) {
        TXMLVBLiveRoomView view = new TXMLVBLiveRoomView(context);
        // The view fills whatever frame Weex gives the component.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @JSMethod
    public void startLocalPreview(boolean frontCamera) {
        getHostView().startLocalPreview(frontCamera);
    }

    @JSMethod
    public void stopLocalPreview() {
        getHostView().stopLocalPreview();
    }

    /**
     * The room ID and callback go to the view untouched; any success or failure reply comes from
     * the view.
     */
    @JSMethod
    public void enterRoom(String roomID, JSCallback callback) {
        getHostView().enterRoom(roomID, callback);
    }

    @JSMethod
    public void exitRoom(JSCallback callback) {
        getHostView().exitRoom(callback);
    }

    /**
     * The params object is passed on as-is, and its keys are read by the view, not here.
     */
    @JSMethod
    public void startRemoteView(JSONObject params, JSCallback callback) {
        getHostView().startRemoteView(params, callback);
    }

    @JSMethod
    public void stopRemoteView() {
        getHostView().stopRemoteView();
    }
}
