/*
 * Holds one shared TXLivePusher for the process and turns its push, recording and background-music
 * callbacks into JSON messages for script callbacks. The pusher is created lazily from the context
 * given to init, so init must run before the first getTXLivePusher call. Each listener setter
 * stores a JSCallback in its own field and registers this object with the pusher. The matching
 * callback methods then wrap their data and deliver it through invokeAndKeepAlive, so one callback
 * can fire many times, and a later setter call replaces the stored callback.
 */
package com.valvotia.txmlvbsdkwx.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.ugc.TXRecordCommon;
import com.valvotia.txmlvbsdkwx.player.TXSmartConvertor;

public class TXSmartPusherManager implements ITXLivePushListener, TXRecordCommon.ITXVideoRecordListener, TXLivePusher.OnBGMNotify {

  /**
   * Set by init and read only when the pusher is first built, so changing it afterwards does not
   * affect the existing pusher.
   */
  private Context mContext = null;
  private TXLivePusher mLivePusher = null;

  /**
   * These three stay null until their setters run, and onCallback drops events while the matching
   * one is null.
   */
  private JSCallback mEventCallback = null;
  private JSCallback mVideoRecordCallback = null;
  private JSCallback mBGMNofifyCallback = null;

  private static TXSmartPusherManager instance;
  /**
   * The second null check inside the lock stops two threads that both passed the first check from
   * building two managers.
   */
  public static TXSmartPusherManager getInstance() {
    if (null == instance) {
      synchronized (TXSmartPusherManager.class) {
        if (null == instance) {
         instance = new TXSmartPusherManager();
        }
      }
    }
    return instance;
  }

  private TXSmartPusherManager() { }

  public void init(Context context) {
    mContext = context;
  }

  public TXLivePusher getTXLivePusher() {
    // Starting from a default TXLivePushConfig means setConfig always has an existing config to
    // merge script parameters into.
    if (null == mLivePusher) {
      mLivePusher = new TXLivePusher(mContext);
      mLivePusher.setConfig(new TXLivePushConfig());
    }
    return mLivePusher;
  }

  public void setConfig(JSONObject param) {
    // Both getTXLivePusher calls return the same pusher; the converter receives the current config
    // and the script parameters, and whatever config it returns is applied.
    getTXLivePusher().setConfig(TXSmartConvertor.convertToPushConfig(getTXLivePusher().getConfig(), param));
  }

  public void setPushListener(JSCallback callback) {
    mEventCallback = callback;
    getTXLivePusher().setPushListener(this);
  }

  /**
   * Null or empty input leaves the current filter unchanged.
   */
  public void setFilter(String filterBase64) {
    if (!TextUtils.isEmpty(filterBase64)) {
      // The text is decoded to raw bytes and then to a bitmap before being handed to the pusher.
      byte[] decode = Base64.decode(filterBase64, Base64.DEFAULT);
      Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
      getTXLivePusher().setFilter(bitmap);
    }
  }

  public void setBGMNofify(JSCallback callback) {
    mBGMNofifyCallback = callback;
    getTXLivePusher().setBGMNofify(this);
  }

  public void setVideoRecordListener(JSCallback callback) {
    mVideoRecordCallback = callback;
    getTXLivePusher().setVideoRecordListener(this);
  }

  public void snapshot(final JSCallback jsCallback) {
    // The pusher reports the image later; plain invoke sends the Base64 text from TXSmartConvertor
    // once, without keeping the callback alive.
    getTXLivePusher().snapshot(new TXLivePusher.ITXSnapshotListener() {
      @Override
      public void onSnapshot(Bitmap bitmap) {
        String base64 = TXSmartConvertor.convertBitmap(bitmap);
        if (null != jsCallback) {
          jsCallback.invoke(base64);
        }
      }
    });
  }

  /**
   * Builds {"type": type, "data": data} and omits data when it is null, as for onBGMStart;
   * onBGMComplete(0) sends {"type":"onBGMComplete","data":0}.
   */
  private void onCallback(String type, Object data, JSCallback callback) {
    if (null != callback) {
      JSONObject param = new JSONObject();
      param.put("type", type);
      if (null != data) {
        param.put("data", data);
      }
      callback.invokeAndKeepAlive(param);
    }
  }

  @Override
  public void onPushEvent(int event, Bundle param) {
    JSONObject data = new JSONObject();
    data.put("event", event);
    // The event code and the bundle, converted to JSON, are nested under data as event and param.
    data.put("param", TXSmartConvertor.convertBundle(param));
    onCallback("onPushEvent", data, mEventCallback);
  }

  @Override
  public void onNetStatus(Bundle status) {
    // Network status has no event code, so the converted bundle itself becomes data.
    onCallback("onNetStatus", TXSmartConvertor.convertBundle(status), mEventCallback);
  }

  @Override
  public void onRecordEvent(int event, Bundle param) {
    JSONObject data = new JSONObject();
    data.put("event", event);
    data.put("param", TXSmartConvertor.convertBundle(param));
    onCallback("onRecordEvent", data, mVideoRecordCallback);
  }

  @Override
  public void onRecordProgress(long milliSecond) {
    onCallback("onRecordProgress", milliSecond, mVideoRecordCallback);
  }

  @Override
  public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
    // fastjson converts the result object reflectively into a JSON value.
    onCallback("onRecordComplete", JSON.toJSON(result), mVideoRecordCallback);
  }

  @Override
  public void onBGMStart() {
    onCallback("onBGMStart", null, mBGMNofifyCallback);
  }

  @Override
  public void onBGMProgress(long progress, long duration) {
    // Progress 1500 and duration 60000 arrive as data {"progress":1500,"duration":60000}.
    JSONObject data = new JSONObject();
    data.put("progress", progress);
    data.put("duration", duration);
    onCallback("onBGMProgress", data, mBGMNofifyCallback);
  }

  @Override
  public void onBGMComplete(int errCode) {
    onCallback("onBGMComplete", errCode, mBGMNofifyCallback);
  }
}
