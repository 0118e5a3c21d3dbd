// Stand-in for the Roobo SDK's device calls, made for the stored master id (the current device) against the
// device-cloud stand-in (<hb.cms.url>roobo/<op>); answers come on the main thread.
package com.roobo.sdk.device;

import com.roobo.basic.net.ResultListener;
import com.roobo.sdk.account.AccountManager;

public class DeviceManager {
    public DeviceManager(Object context) {
    }

    public void getDeviceDetail(ResultListener listener) {
        AccountManager.post("getDeviceDetail", listener);
    }

    public void deleteDevice(ResultListener listener) {
        AccountManager.post("deleteDevice", listener);
    }

    public void getDeviceList(boolean all, ResultListener listener) {
        AccountManager.post("getDeviceList", listener, "all", String.valueOf(all));
    }

    public void updateDeviceName(String name, ResultListener listener) {
        AccountManager.post("updateDeviceName", listener, "name", name);
    }

    public void getDeviceBindInfo(ResultListener listener) {
        AccountManager.post("getDeviceBindInfo", listener);
    }
}
