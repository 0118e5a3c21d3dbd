/*
 * Keeps one network-configuration string in a shared static field, and clear() resets it to null.
 */
package com.ws.hb.Constant;

public class ConfigNetParam {
    //配网参数
    public static String config_net;
    //清理参数
    public static void clear(){
        config_net=null;
    }
}
