/*
 * A FrameLayout that hosts a full-size TXCloudVideoView and makes it the render target of the
 * shared TXLivePlayer. Building the view is enough to attach it; detaching from the window
 * releases the video view.
 */
package com.valvotia.txmlvbsdkwx.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 小直播腾讯云 SDK(播放)
 */
public class TXSmartPlayerView extends FrameLayout {

    // 视频播放器
    private TXCloudVideoView mPlayerView = null;

    /**
     * 初始化
     */
    public TXSmartPlayerView(Context context) {
        this(context, null);
    }
    public TXSmartPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TXSmartPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerView = new TXCloudVideoView(getContext());
        addView(mPlayerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each new view replaces the player's render target, so video is drawn into the last one
        // constructed.
        TXSmartPlayerManager.getInstance().getTXLivePlayer().setPlayerView(mPlayerView);
    }

    /**
     * View 事件响应
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The super call runs first, then the video view's own resources are released.
        mPlayerView.onDestroy();
    }
}
