/*
 * Wraps a single product record under the JSON key data, as in the sample above; getData returns
 * null when a response has no data object.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;

public class ProductBean extends GsonBaseProtocol implements Serializable {

    /**
     * data : {"product_id":2,"product_name":"安睡宝","call_hint":0,"child_lock":1,"conn_net":1,"ear_light":0,"sn":"140102","trouble":0,"unit_type":"T","create_time":"2018-06-04 18:43:59","isAdmin":1}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole record; callers holding the old DataBean keep their own reference to it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every key in the sample maps to a field of the same name; unquoted numbers such as
     * product_id and ear_light become ints, while sn and create_time, quoted in the sample, stay
     * Strings.
     */
    public static class DataBean implements Serializable{
        /**
         * product_id : 2
         * product_name : 安睡宝
         * call_hint : 0
         * child_lock : 1
         * conn_net : 1
         * ear_light : 0
         * sn : 140102
         * trouble : 0
         * unit_type : T
         * create_time : 2018-06-04 18:43:59
         * isAdmin : 1
         */

        private int product_id;
        private String product_name;
        private int call_hint;
        private int child_lock;
        private int conn_net;
        /**
         * An int here, matching the unquoted 0 in the sample, whereas DeviceListBean keeps
         * ear_light as a String.
         */
        private int ear_light;
        private String sn;
        private int trouble;
        private String unit_type;
        /**
         * Kept as the text received; nothing in this class parses it into a date.
         */
        private String create_time;
        /**
         * Camel-cased unlike the other keys, so the JSON key must be isAdmin exactly; the getter
         * is getIsAdmin rather than isAdmin because the field is an int.
         */
        private int isAdmin;

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public int getCall_hint() {
            return call_hint;
        }

        public void setCall_hint(int call_hint) {
            this.call_hint = call_hint;
        }

        public int getChild_lock() {
            return child_lock;
        }

        public void setChild_lock(int child_lock) {
            this.child_lock = child_lock;
        }

        public int getConn_net() {
            return conn_net;
        }

        public void setConn_net(int conn_net) {
            this.conn_net = conn_net;
        }

        public int getEar_light() {
            return ear_light;
        }

        public void setEar_light(int ear_light) {
            this.ear_light = ear_light;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getTrouble() {
            return trouble;
        }

        public void setTrouble(int trouble) {
            this.trouble = trouble;
        }

        public String getUnit_type() {
            return unit_type;
        }

        public void setUnit_type(String unit_type) {
            this.unit_type = unit_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }
    }
}
