/*
 * Callback pair for share members: the parsed users, which may be null when absent, or an error.
 */
package com.telderia.cms.handler;

import com.telderia.cms.been.ShareUser;

import java.util.ArrayList;

/**
 * 功能描述:分享成员列表回调
 */

public abstract class CMSRequestShareListHandler {
    public abstract void onSuccess(int code, ArrayList<ShareUser> users);
    public abstract void onError(int code, String message);
}
