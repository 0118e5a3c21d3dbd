/*
 * Holds a single compile-time host-name constant, MESSAGE_DOMAIN.
 */
package com.ws.hb.Constant;

public class SysConfiguration {

    public static final String MESSAGE_DOMAIN = "message.example";


}
