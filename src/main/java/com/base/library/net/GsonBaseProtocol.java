package com.base.library.net;

import java.io.Serializable;

/**
 * Common frame of every backend answer: a status code (200 ok, 300 log in again) and a message.
 */
public class GsonBaseProtocol implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
