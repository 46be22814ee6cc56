// Stand-in for the live-room client's common definitions.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public class MLVBCommonDef {
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
