package com.base.library.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Identity of this phone, sent as device_number at login and registration.
 */
public class DeviceUtil {

    /**
     * The Android ID, or the build serial where the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.SERIAL;
    }
}
