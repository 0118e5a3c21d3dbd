// Stand-in for the TUTK IOTC SDK's LAN search result: the device's IP and UID as bytes.
package com.tutk.IOTC;

public class st_LanSearchInfo {
    public byte[] IP;
    public byte[] UID;
}
