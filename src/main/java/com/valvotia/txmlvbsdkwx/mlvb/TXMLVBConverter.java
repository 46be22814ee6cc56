/*
 * Turns live-room SDK data into fastjson values for the script side. Room and audience lists
 * become JSONArray values, and single entries become JSON objects through JSONObject.toJSON. An
 * integer sent from script selects a custom-field operation.
 */
package com.valvotia.txmlvbsdkwx.mlvb;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.liteav.mlvb.liveroom.roomutil.commondef.RoomInfo;

import java.util.List;

public class TXMLVBConverter {

    /**
     * A null or empty list gives an empty array. Each entry goes through convertRoomInfo, so a
     * null entry becomes an empty object rather than a null slot.
     */
    public static JSONArray convertRoomInfos(List<RoomInfo> roomInfoList) {
        JSONArray array = new JSONArray();
        if (roomInfoList != null && roomInfoList.size() > 0) {
            for (RoomInfo roomInfo : roomInfoList) {
                array.add(TXMLVBConverter.convertRoomInfo(roomInfo));
            }
        }
        return array;
    }

    public static Object convertRoomInfo(RoomInfo roomInfo) {
        return roomInfo != null ? JSONObject.toJSON(roomInfo) : new JSONObject();
    }

    /**
     * Works like convertRoomInfos: null or empty input gives an empty array, and null entries
     * become empty objects.
     */
    public static JSONArray convertAudienceInfos(List<AudienceInfo> audienceInfoList) {
        JSONArray array = new JSONArray();
        if (audienceInfoList != null && audienceInfoList.size() > 0) {
            for (AudienceInfo audienceInfo : audienceInfoList) {
                array.add(TXMLVBConverter.convertAudienceInfo(audienceInfo));
            }
        }
        return array;
    }

    public static Object convertAudienceInfo(AudienceInfo audienceInfo) {
        return audienceInfo != null ? JSONObject.toJSON(audienceInfo) : new JSONObject();
    }

    /**
     * Only 1 and 2 get their own mapping (INC and DEC). Any other value, such as 0, -1 or 7, falls
     * through to SET.
     */
    public static MLVBCommonDef.CustomFieldOp convertToCustomFieldOp(int op) {
        if (op == 1) {
            return MLVBCommonDef.CustomFieldOp.INC;
        } else if (op == 2) {
            return MLVBCommonDef.CustomFieldOp.DEC;
        } else {
            return MLVBCommonDef.CustomFieldOp.SET;
        }
    }
}
