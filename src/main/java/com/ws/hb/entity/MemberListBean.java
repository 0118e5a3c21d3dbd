package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.util.List;

/**
 * Reply of product/currentAccount: the members sharing the current device.
 */
public class MemberListBean extends GsonBaseProtocol {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * isAdmin : 1 when the signed-in member administers the device
         */
        private int isAdmin;
        private List<ListBean> list;

        public int getIsAdmin() {
            return isAdmin;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * relation : relation code as text, shown through MemberManagerActivity.getRelation
             * image : avatar path under the upload root
             */
            private int id;
            private int isadmin;
            private String phone;
            private String relation;
            private String image;

            public int getId() {
                return id;
            }

            public int getIsadmin() {
                return isadmin;
            }

            public String getImage() {
                return image;
            }

            public String getPhone() {
                return phone;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }
        }
    }
}
