package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

/**
 * Reply of login/login and members/forgetPassword: data holds the signed-in member.
 */
public class LoginBean extends GsonBaseProtocol {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * account : phone number
         * member_id : id sent back with most requests
         * membername : nickname
         * token : session token
         * image_address : avatar path under the upload root
         */

        private String account;
        private String member_id;
        private String membername;
        private String token;
        private String image_address;

        public String getAccount() {
            return account;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMembername() {
            return membername;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public String getToken() {
            return token;
        }

        public String getImage_address() {
            return image_address;
        }

        /**
         * The new avatar path from members/edit_image, read back through getImage_address.
         */
        public void setImage(String image) {
            this.image_address = image;
        }
    }
}
