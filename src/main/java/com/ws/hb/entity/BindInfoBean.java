/*
 * Holds three string values, SN, TUTKID and SSID, with a getter and a setter for each and no other
 * logic.
 */
package com.ws.hb.entity;

public class BindInfoBean {

    private String SN;
    private String TUTKID;
    private String SSID;

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getTUTKID() {
        return TUTKID;
    }

    public void setTUTKID(String TUTKID) {
        this.TUTKID = TUTKID;
    }

}
