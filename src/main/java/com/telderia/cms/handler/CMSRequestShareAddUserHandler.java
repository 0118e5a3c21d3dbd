/*
 * Callback pair for adding a share member: the member's account, or an error code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:添加分享成员回调, someone 为成员帐号
 */

public abstract class CMSRequestShareAddUserHandler {
    public abstract void onResult(int code, String someone);
    public abstract void onError(int code, String message);
}
