/*
 * Callback that receives one message as a string.
 */
package com.ws.hb.listener;

public interface IGetMessageCallBack {

    void setMessage(String message);
}
