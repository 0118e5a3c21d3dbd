/*
 * Callback pair for the child lock: success gives the lock value, and failure gives code and
 * message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:儿童锁回调
 */

public abstract class CMSRequestGetDevChildrenLockHandler {
    public abstract void onSuccess(int code, int lock);
    public abstract void onError(int code, String message);
}
