/*
 * Holds one device's id, name, online and isManager ints, and its thrDevSN and thrApiID text. Only
 * online and isManager have setters.
 */
package com.telderia.cms.been;

/**
 * 功能描述:设备信息 (CMS 设备列表的一项)
 */

public class MWDevModel {
    private String devId;
    private String name;
    private int online;
    private int isManager;
    /**
     * Defaults to empty text rather than null, and no setter changes it.
     */
    private String thrDevSN = "";
    private String thrApiID = "";

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public String getThrDevSN() {
        return thrDevSN;
    }

    public String getThrApiID() {
        return thrApiID;
    }
}
