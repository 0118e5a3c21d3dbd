/*
 * One callback receiving 0 on success or the mapped error code on failure.
 */
package com.telderia.cms.listener;

/**
 * 功能描述:微信客户端添加结果监听
 */

public abstract class MediawinWechatListener {
    public abstract void onResult(int code);
}
