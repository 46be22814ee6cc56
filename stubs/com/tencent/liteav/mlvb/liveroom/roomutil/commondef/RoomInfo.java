// Stand-in for the live-room client's room record.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public class RoomInfo {
    public String roomID;
    public String roomInfo;
    public String roomCreator;
    public String mixedPlayURL;

    public RoomInfo() {
    }
}
