/*
 * One callback for both outcomes: code 0 with the version, or an error code with an empty version.
 */
package com.telderia.cms.listener;

/**
 * 功能描述:设备版本监听
 */

public abstract class MediawinCmsGetVersionListener {
    public abstract void onGetVersion(int code, String version);
}
