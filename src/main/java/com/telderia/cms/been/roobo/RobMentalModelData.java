/*
 * Read-only holder for a device's member list, giving each member's user id, name and manager
 * flag. With no setters or constructor, absent fields stay null or false.
 */
package com.telderia.cms.been.roobo;

import java.util.List;

/**
 * 功能描述:roobo 设备详情 (设备的成员列表)
 */

public class RobMentalModelData {
    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        private String userid;
        private String name;
        private boolean manager;

        public boolean isManager() {
            return manager;
        }

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }
    }
}
