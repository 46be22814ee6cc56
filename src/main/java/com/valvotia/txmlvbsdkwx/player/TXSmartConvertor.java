/*
 * Static helpers that turn JavaScript-side JSON and strings into SDK objects and back. They cover
 * Bundle-to-JSON conversion and Base64/Bitmap conversion in both directions. They also build
 * TXLivePushConfig and TXLivePlayConfig from a JSON map of option names. The push builder uses
 * createBitmap to decode watermark and pause images supplied as Base64 strings. Only keys present
 * in the JSON are applied, so the SDK defaults stay for anything omitted.
 */
package com.valvotia.txmlvbsdkwx.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePushConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TXSmartConvertor {

    /**
     * Callback extra info -> JSONObject
     */
    public static JSONObject convertBundle(Bundle extraInfo) {
        // Each key is copied with its raw Bundle value; a null Bundle returns an empty object,
        // never null.
        JSONObject extInfo = new JSONObject();

        if (extraInfo != null) {
            for (String key : extraInfo.keySet()) {
                extInfo.put(key, extraInfo.get(key));
            }
        }
        return extInfo;
    }

    /**
     * Base64 -> Bitmap
     */
    public static Bitmap createBitmap(String watermark) {
        // Null or empty input returns null. Data that is not valid Base64 makes Base64.decode
        // throw IllegalArgumentException, and bytes that are not a decodable image make
        // decodeByteArray return null.
        if (!TextUtils.isEmpty(watermark)) {
            byte[] bitmapArray = Base64.decode(watermark, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }
        return null;
    }

    /**
     * 将Bitmap转换成Base64字符串
     */
    public static String convertBitmap(Bitmap bitmap) {
        // Encodes as JPEG at quality 100. Base64.DEFAULT inserts line breaks in the output. The
        // result is null for a null bitmap or when an IOException is caught.
        String string = null;
        ByteArrayOutputStream bStream = null;
        if (bitmap != null) {
            try {
                bStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                bStream.flush();
                bStream.close();
                // Reading after close works because closing a ByteArrayOutputStream has no effect
                // on its buffer.
                byte[] bytes = bStream.toByteArray();
                string = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bStream != null) {
                    try {
                        bStream.flush();
                        bStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return string;
    }

    /**
     * 提供参数配置功能
     */
    public static TXLivePushConfig convertToPushConfig(TXLivePushConfig config, JSONObject conf) {
        // The caller's config is updated in place so settings not named in conf keep their values;
        // a null config starts from SDK defaults.
        if (config == null) {
            config = new TXLivePushConfig();
        }

        // Each option is applied only when its key exists; a key present with a null value is read
        // by getIntValue or getBooleanValue as 0 or false.
        if (conf != null) {
            if (conf.containsKey("homeOrientation")) {
                config.setHomeOrientation(conf.getIntValue("homeOrientation"));
            }

            if (conf.containsKey("touchFocus")) {
                config.setTouchFocus(conf.getBooleanValue("touchFocus"));
            }

            if (conf.containsKey("enableZoom")) {
                config.setEnableZoom(conf.getBooleanValue("enableZoom"));
            }

            if (conf.containsKey("watermark")) {
                // The expected shape is a nested object {watermark: Base64, x, y} or {watermark,
                // xf, yf, width}. If both position forms are present, both setters run and the
                // float form is applied last.
                JSONObject data = conf.getJSONObject("watermark");
                if (data != null) {
                    Bitmap watermark = createBitmap(data.getString("watermark"));

                    if (watermark != null) {

                        if (data.containsKey("x") && data.containsKey("y")) {
                            config.setWatermark(watermark, data.getIntValue("x"), data.getIntValue("y"));
                        }

                        if (data.containsKey("xf") && data.containsKey("yf") && data.containsKey("width")) {
                            config.setWatermark(watermark, data.getFloatValue("xf"), data.getFloatValue("yf"), data.getFloatValue("width"));
                        }
                    }
                }
            }

            if (conf.containsKey("localVideoMirrorType")) {
                config.setLocalVideoMirrorType(conf.getIntValue("localVideoMirrorType"));
            }

            if (conf.containsKey("pauseImg")) {
                // The image and the time/fps pair are applied independently, so time and fps are
                // set even when the pauseImg string is absent or fails to decode.
                JSONObject data = conf.getJSONObject("pauseImg");
                if (data != null) {
                    Bitmap pauseImg = createBitmap(data.getString("pauseImg"));
                    if (pauseImg != null) {
                        config.setPauseImg(pauseImg);
                    }

                    if (data.containsKey("time") && data.containsKey("fps")) {
                        config.setPauseImg(data.getIntValue("time"), data.getIntValue("fps"));
                    }
                }
            }

            if (conf.containsKey("pauseFlag")) {
                config.setPauseFlag(conf.getIntValue("pauseFlag"));
            }

            if (conf.containsKey("videoResolution")) {
                // Integer codes such as resolution, fps, gop and bitrates are passed to the SDK
                // unchanged, with no range check here.
                config.setVideoResolution(conf.getIntValue("videoResolution"));
            }

            if (conf.containsKey("videoFPS")) {
                config.setVideoFPS(conf.getIntValue("videoFPS"));
            }

            if (conf.containsKey("videoEncodeGop")) {
                config.setVideoEncodeGop(conf.getIntValue("videoEncodeGop"));
            }

            if (conf.containsKey("videoBitrate")) {
                config.setVideoBitrate(conf.getIntValue("videoBitrate"));
            }

            if (conf.containsKey("maxVideoBitrate")) {
                config.setMaxVideoBitrate(conf.getIntValue("maxVideoBitrate"));
            }

            if (conf.containsKey("minVideoBitrate")) {
                config.setMinVideoBitrate(conf.getIntValue("minVideoBitrate"));
            }

            if (conf.containsKey("autoAdjustBitrate")) {
                config.setAutoAdjustBitrate(conf.getBooleanValue("autoAdjustBitrate"));
            }

            if (conf.containsKey("audioSampleRate")) {
                config.setAudioSampleRate(conf.getIntValue("audioSampleRate"));
            }

            if (conf.containsKey("audioChannels")) {
                config.setAudioChannels(conf.getIntValue("audioChannels"));
            }

            if (conf.containsKey("enablePureAudioPush")) {
                config.enablePureAudioPush(conf.getBooleanValue("enablePureAudioPush"));
            }

            if (conf.containsKey("enableScreenCaptureAutoRotate")) {
                //设置是否录屏时保持方向自动旋转
                config.enableScreenCaptureAutoRotate(conf.getBooleanValue("enableScreenCaptureAutoRotate"));
            }

            if (conf.containsKey("enableHighResolutionCaptureMode")) {
                //设置是否启动高分辨率录屏模式
                config.enableHighResolutionCaptureMode(conf.getBooleanValue("enableHighResolutionCaptureMode"));
            }

            if (conf.containsKey("videoEncoderXMirror")) {
                //设置视频编码器左右镜像
                config.setVideoEncoderXMirror(conf.getBooleanValue("videoEncoderXMirror"));
            }

            if (conf.containsKey("connectRetryCount")) {
                config.setConnectRetryCount(conf.getIntValue("connectRetryCount"));
            }

            if (conf.containsKey("connectRetryInterval")) {
                config.setConnectRetryInterval(conf.getIntValue("connectRetryInterval"));
            }

            if (conf.containsKey("customModeType")) {
                config.setCustomModeType(conf.getIntValue("customModeType"));
            }

            if (conf.containsKey("enableAEC")) {
                //设置是否支持回声消除
                config.enableAEC(conf.getBooleanValue("enableAEC"));
            }

            if (conf.containsKey("enableAGC")) {
                //设置是否支持自动增益控制
                config.enableAGC(conf.getBooleanValue("enableAGC"));
            }

            if (conf.containsKey("enableANS")) {
                //设置是否支持环境噪音抑制
                config.enableANS(conf.getBooleanValue("enableANS"));
            }

            if (conf.containsKey("volumeType")) {
                config.setVolumeType(conf.getIntValue("volumeType"));
            }

            if (conf.containsKey("hardwareAcceleration")) {
                config.setHardwareAcceleration(conf.getIntValue("hardwareAcceleration"));
            }

            if (conf.containsKey("enableVideoHardEncoderMainProfile")) {
                config.enableVideoHardEncoderMainProfile(conf.getBooleanValue("enableVideoHardEncoderMainProfile"));
            }

            if (conf.containsKey("enableNearestIP")) {
                config.enableNearestIP(conf.getBooleanValue("enableNearestIP"));
            }

        }
        return config;
    }

    /**
     * 直播播放器的配置信息。
     */
    public static TXLivePlayConfig convertToPlayConfig(JSONObject conf) {
        // Unlike the push builder, this always starts from a fresh config. connectRetryCount,
        // connectRetryInterval and enableAEC use the same key names as the push options.
        TXLivePlayConfig config = new TXLivePlayConfig();

        if (conf != null) {
            if (conf.containsKey("autoAdjustCacheTime")) {
                config.setAutoAdjustCacheTime(conf.getBooleanValue("autoAdjustCacheTime"));
            }

            if (conf.containsKey("cacheTime")) {
                // Cache times are read as floats, whereas videoBlockThreshold and the retry
                // options are read as ints.
                config.setCacheTime(conf.getFloatValue("cacheTime"));
            }

            if (conf.containsKey("maxAutoAdjustCacheTime")) {
                config.setMaxAutoAdjustCacheTime(conf.getFloatValue("maxAutoAdjustCacheTime"));
            }

            if (conf.containsKey("minAutoAdjustCacheTime")) {
                config.setMinAutoAdjustCacheTime(conf.getFloatValue("minAutoAdjustCacheTime"));
            }

            if (conf.containsKey("videoBlockThreshold")) {
                config.setVideoBlockThreshold(conf.getIntValue("videoBlockThreshold"));
            }

            if (conf.containsKey("connectRetryCount")) {
                config.setConnectRetryCount(conf.getIntValue("connectRetryCount"));
            }

            if (conf.containsKey("connectRetryInterval")) {
                config.setConnectRetryInterval(conf.getIntValue("connectRetryInterval"));
            }

            if (conf.containsKey("enableMessage")) {
                config.setEnableMessage(conf.getBooleanValue("enableMessage"));
            }

            if (conf.containsKey("enableAEC")) {
                //设置是否支持回声消除
                config.enableAEC(conf.getBooleanValue("enableAEC"));
            }

        }

        return config;
    }

}
