package com.telderia.cms.global;

/**
 * 功能描述:库的全局对象, 交给 roobo / dyu SDK 作为其上下文参数
 */

public class CmsGlobalInit {
    private static final CmsGlobalInit instance = new CmsGlobalInit();

    public static CmsGlobalInit getInstance() {
        return instance;
    }
}
