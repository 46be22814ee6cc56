/*
 * Hosts the camera preview for the shared pusher inside a FrameLayout, adding a full-size
 * TXCloudVideoView on start and removing it on stop. The view field doubles as the started flag,
 * so a repeated start or stop does nothing.
 */
package com.valvotia.txmlvbsdkwx.pusher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXSmartPusherView extends FrameLayout {

  private TXCloudVideoView mPusherView = null;

  public TXSmartPusherView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TXSmartPusherView(Context context) {
    this(context, null);
  }

  public TXSmartPusherView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void startCameraPreview() {

    // A second start while the view exists is ignored, so the preview is never attached twice.
    if (null == mPusherView) {
      mPusherView = new TXCloudVideoView(getContext());

      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
      addView(mPusherView, layoutParams);

      TXSmartPusherManager.getInstance().getTXLivePusher().startCameraPreview(mPusherView);
    }

  }

  public void stopCameraPreview(boolean clearLastFrame) {
    if (null != mPusherView) {
      // Preview stops before the view is detached, and clearing the field lets a later start build
      // a fresh view.
      TXSmartPusherManager.getInstance().getTXLivePusher().stopCameraPreview(clearLastFrame);
      removeView(mPusherView);
      mPusherView = null;
    }
  }
}
