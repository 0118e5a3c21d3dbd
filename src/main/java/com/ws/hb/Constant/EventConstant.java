/*
 * Gives each app event a distinct int code from 1 to 14. These are compile-time constants, so a
 * receiver that switches on them matches these exact values, and a new event needs an unused
 * number to stay distinguishable.
 */
package com.ws.hb.Constant;

public class EventConstant {
    //修改用户昵称成功
    public static final int UPDATE_NAME_SUCCESS = 1;
    //修改用户头像成功
    public static final int UPDATE_IMAGE_SUCCESS = 2;
    //MQTT消息
    public static final int MQTT_INFO = 3;
    //主页中更新设备信息成功
    public static final int UPDATE_DEVICE_INFO_SUCCESS = 4;
    //设备绑定成功
    public static final int DEVICE_BIND_SUCCESS = 5;

    public static final int RELEASE_SUCCESS = 6;

    public static final int DEVICE_INFO_UPDATE_SUCCESS = 7;

    public static final int SAVE_PIC = 8;

    //切换成功
    public static final int SWITCH_SUCCESS = 9;

    //添加提醒成功
    public static final int ADD_TIXING_SUCCESS = 10;

    //更新绑定关系成功
    public static final int UPDATE_BABY_RELATION_SUCCESS = 11;

    public static final int REFRESH_DEVICE_LIST = 12;

    public static final int DELETE_SUCCESS = 13;

    public static final int NET_SUCCESS = 14;

}
