// Stand-in for the Dyu (ultrasound) SDK's device calls: BindDev binds a device to the logged-in user on the
// device cloud (<hb.cms.url>cms/bindDev) and replies to the Handler with "result" and "msg".
package com.libraryusoundersdk.dyusdk.Device;

import android.os.Handler;

import com.libraryusoundersdk.dyusdk.Account.AccountManager;

public class DeviceManager {
    public DeviceManager(Object context) {
    }

    public void BindDev(String devId, Handler handler) {
        AccountManager.send("bindDev", handler, "devId", devId);
    }
}
