// Stand-in for the live-video SDK's player configuration: each setter stores its value.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public boolean autoAdjustCacheTime;
    public float cacheTime;
    public float maxAutoAdjustCacheTime;
    public float minAutoAdjustCacheTime;
    public int videoBlockThreshold;
    public int connectRetryCount;
    public int connectRetryInterval;
    public boolean enableMessage;
    public boolean enableAEC;

    public void setAutoAdjustCacheTime(boolean value) { autoAdjustCacheTime = value; }
    public void setCacheTime(float value) { cacheTime = value; }
    public void setMaxAutoAdjustCacheTime(float value) { maxAutoAdjustCacheTime = value; }
    public void setMinAutoAdjustCacheTime(float value) { minAutoAdjustCacheTime = value; }
    public void setVideoBlockThreshold(int value) { videoBlockThreshold = value; }
    public void setConnectRetryCount(int value) { connectRetryCount = value; }
    public void setConnectRetryInterval(int value) { connectRetryInterval = value; }
    public void setEnableMessage(boolean value) { enableMessage = value; }
    public void enableAEC(boolean value) { enableAEC = value; }
}
