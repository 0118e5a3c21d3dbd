// Stand-in for the TUTK SDK's Wi-Fi access point entry (SSID, mode, encryption type).
package com.tutk.IOTC;

public class APInfo {
    private String ssid;
    private byte mode;
    private byte enctype;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getEnctype() {
        return enctype;
    }

    public void setEnctype(byte enctype) {
        this.enctype = enctype;
    }
}
