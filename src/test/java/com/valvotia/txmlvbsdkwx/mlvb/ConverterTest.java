/*
 * Checks the converters directly, without a page. Room and audience lists map element by element
 * to JSON arrays: a null element becomes an empty object, and a null or empty list becomes an
 * empty array. Ints map to custom field operations. Watermark and pause-image settings for a push
 * config are read from nested objects. A null Bundle gives an empty object and a null Bitmap gives
 * null.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.MLVBCommonDef.CustomFieldOp;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.rtmp.TXLivePushConfig;
import com.valvotia.txmlvbsdkwx.PluginTestBase;
import com.valvotia.txmlvbsdkwx.player.TXSmartConvertor;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class ConverterTest extends PluginTestBase {
    @Test
    public void roomAndAudienceListsBecomeArrays() {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomID = "room-1";
        roomInfo.mixedPlayURL = "rtmp://localhost/live/mix";
        // The null second element still yields an entry, so the array keeps the input's length and
        // positions: size 2, with index 1 empty.
        JSONArray rooms = TXMLVBConverter.convertRoomInfos(Arrays.asList(roomInfo, null));
        assertEquals(2, rooms.size());
        assertEquals("room-1", rooms.getJSONObject(0).getString("roomID"));
        assertEquals("rtmp://localhost/live/mix", rooms.getJSONObject(0).getString("mixedPlayURL"));
        assertTrue(rooms.getJSONObject(1).isEmpty());

        AudienceInfo audience = new AudienceInfo();
        audience.userID = "user-1";
        JSONArray audiences = TXMLVBConverter.convertAudienceInfos(Arrays.asList(null, audience));
        assertTrue(audiences.getJSONObject(0).isEmpty());
        assertEquals("user-1", audiences.getJSONObject(1).getString("userID"));

        // A null list is accepted and gives an empty array instead of throwing.
        assertTrue(TXMLVBConverter.convertRoomInfos(null).isEmpty());
        assertTrue(TXMLVBConverter.convertAudienceInfos(Collections.<AudienceInfo>emptyList()).isEmpty());
    }

    @Test
    public void customFieldOpMapsOneToIncTwoToDecElseSet() {
        assertEquals(CustomFieldOp.INC, TXMLVBConverter.convertToCustomFieldOp(1));
        assertEquals(CustomFieldOp.DEC, TXMLVBConverter.convertToCustomFieldOp(2));
        // Any value other than 1 and 2, including 0 and negatives, falls back to SET.
        for (int op : new int[] {0, 3, -1}) {
            assertEquals(CustomFieldOp.SET, TXMLVBConverter.convertToCustomFieldOp(op));
        }
    }

    @Test
    public void watermarkFractionFormAndNoImage() {
        // xf, yf and width are fractions. With an image present they are copied as 0.1, 0.2 and
        // 0.3, and passing a null config makes the converter return a new one.
        JSONObject watermark = JSONObject.parseObject("{\"xf\":0.1,\"yf\":0.2,\"width\":0.3}");
        watermark.put("watermark", base64Image(4, 2));
        JSONObject conf = new JSONObject();
        conf.put("watermark", watermark);
        TXLivePushConfig config = TXSmartConvertor.convertToPushConfig(null, conf);
        // A width of 4 matches the 4 by 2 PNG, which shows the Base64 string was decoded into the
        // bitmap.
        assertEquals(4, config.watermark.getWidth());
        assertEquals(0.1f, config.watermarkXf, 0);
        assertEquals(0.2f, config.watermarkYf, 0);
        assertEquals(0.3f, config.watermarkWidth, 0);

        // With the image removed, the watermark stays unset even though x and y are given:
        // watermark is null and watermarkX and watermarkXf stay 0, so a position without an image
        // is ignored.
        watermark.remove("watermark");
        watermark.put("x", 5);
        watermark.put("y", 6);
        config = TXSmartConvertor.convertToPushConfig(new TXLivePushConfig(), conf);
        assertNull(config.watermark);
        assertEquals(0, config.watermarkX);
        assertEquals(0f, config.watermarkXf, 0);
    }

    @Test
    public void pauseTimeAndFpsApplyWithoutAnImage() {
        // Unlike the watermark, pause time 60 and fps 3 apply even without an image.
        JSONObject conf = JSONObject.parseObject("{\"pauseImg\":{\"time\":60,\"fps\":3}}");
        TXLivePushConfig config = TXSmartConvertor.convertToPushConfig(null, conf);
        assertNull(config.pauseImg);
        assertEquals(60, config.pauseTime);
        assertEquals(3, config.pauseFps);
    }

    @Test
    public void nullBundleAndBitmapConvertToEmpty() {
        assertTrue(TXSmartConvertor.convertBundle(null).isEmpty());
        assertNull(TXSmartConvertor.convertBitmap(null));
    }
}
