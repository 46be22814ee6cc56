// Stand-in for the live-room client's anchor record.
package com.tencent.liteav.mlvb.liveroom.roomutil.commondef;

public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    public AnchorInfo() {
    }
}
