// Stand-in for the live-room client's audience record.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public class AudienceInfo {
    public String userID;
    public String userInfo;

    public AudienceInfo() {
    }
}
