/*
 * Callback pair for the device list: success gets parsed devices, which may be null when the
 * answer lacks them.
 */
package com.telderia.cms.handler;

import com.telderia.cms.been.MWDevModel;

import java.util.ArrayList;

/**
 * 功能描述:设备列表回调
 */

public abstract class CMSRequestGetDevListHandler {
    public abstract void onSuccess(int code, ArrayList<MWDevModel> devices);
    public abstract void onError(int code, String message);
}
