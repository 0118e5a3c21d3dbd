/*
 * Reads the active device's id, serial number and TUTK id from SPUtils storage, passing -1 or an
 * empty string as the default.
 */
package com.ws.hb.help;

import android.content.Context;

import com.ws.hb.utils.SPUtils;

public class CurrentDeviceHelper {

    /**
     * 获取当前激活设备的主键ID
     * @return
     */
    public static int getCurrentDeviceID(Context context){
       // The value stored under this key must be an Integer, or the cast throws
       // ClassCastException.
       return  (Integer) SPUtils.get(context,"current_device_id",-1);
    }

    /**
     * 获取当前激活设备的序列号
     * @return
     */
    public static String getCurrentDeviceSn(Context context){
       return  (String) SPUtils.get(context,"device_sn","");
    }

    /**
     * 获取当前激活设备的TUTK ID
     * @return
     */
    public static String getCurrentDeviceTutkID(Context context){
       return  (String) SPUtils.get(context,"tutk_id","");
    }

}
