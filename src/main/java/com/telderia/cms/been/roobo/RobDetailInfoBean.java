/*
 * Read-only device-list holder with no setters or constructor. Its fields keep null or false
 * unless something like a reflection-based JSON parser fills them, so an answer without "mcids"
 * leaves getMcids returning null.
 */
package com.telderia.cms.been.roobo;

import java.util.List;

/**
 * 功能描述:roobo 设备列表
 */

public class RobDetailInfoBean {
    private List<McidsBean> mcids;

    public List<McidsBean> getMcids() {
        return mcids;
    }

    public static class McidsBean {
        private String mcid;
        private String name;
        private boolean online;
        private boolean manager;

        public String getMcid() {
            return mcid;
        }

        public String getName() {
            return name;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isManager() {
            return manager;
        }
    }
}
