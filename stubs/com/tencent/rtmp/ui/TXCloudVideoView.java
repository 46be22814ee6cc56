// Stand-in for the live-video SDK's TXCloudVideoView: the view that the SDK's renderer draws into.
// No renderer runs here; it is a plain FrameLayout that remembers being destroyed.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public boolean destroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    /**
     * Only sets the flag; the SDK's onDestroy releases the view's rendering resources.
     */
    public void onDestroy() {
        destroyed = true;
    }
}
