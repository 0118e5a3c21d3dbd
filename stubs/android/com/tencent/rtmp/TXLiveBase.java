// Stand-in for the Tencent player SDK's TXLiveBase (only the version query the app logs).
package com.tencent.rtmp;

public class TXLiveBase {
    public static String getSDKVersionStr() {
        return "standin-1.0";
    }
}
