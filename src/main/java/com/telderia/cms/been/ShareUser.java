/*
 * Holds a shared member's someone, rooboUid and thmName values; thmName has no setter.
 */
package com.telderia.cms.been;

/**
 * 功能描述:分享成员
 */

public class ShareUser {
    private String someone;
    /**
     * Defaults to empty text rather than null.
     */
    private String rooboUid = "";
    private String thmName;

    public String getSomeone() {
        return someone;
    }

    public void setSomeone(String someone) {
        this.someone = someone;
    }

    public String getRooboUid() {
        return rooboUid;
    }

    public void setRooboUid(String rooboUid) {
        this.rooboUid = rooboUid;
    }

    public String getThmName() {
        return thmName;
    }
}
