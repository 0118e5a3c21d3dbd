/*
 * Holds the device list that DBUtils saves as one JSON row and reads back. The outer object wraps
 * list, with one ListBean per device; each ListBean mixes values parsed from the server JSON, such
 * as sn, conn_net and product_volume, with fields the sample JSON above does not list, such as
 * check, isExpand and mDetailInfoBeans. The outer class and both nested classes implement
 * Serializable, so the whole graph can be written with Java serialization; any new nested type
 * placed in it must do the same.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;
import java.util.List;

public class DeviceListBean extends GsonBaseProtocol implements Serializable {

    /**
     * Null until set or parsed; a JSON response without a list key leaves it null, not empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * call_hint : 0
         * child_lock : 0
         * conn_net : 1
         * create_time : 2018-11-01 16:04:42
         * product_id : 2
         * product_name : 安睡宝
         * sn : 140102
         * trouble : 0
         * unit_type : T
         */

        private int call_hint;
        private int child_lock;
        private int conn_net;
        private String create_time;
        private int product_id;
        private String product_name;
        /**
         * A String; the ProductBean sample shows the server sending sn as a quoted string.
         */
        private String sn;
        private int trouble;
        private String unit_type;
        /**
         * Gson builds ListBean through its implicit no-arg constructor, so these initializers run
         * and a response without tutk_id or ear_light keeps "" and "0".
         */
        private String tutk_id = "";
        /**
         * Held as a String here while ProductBean and SwitchBean hold it as an int; Gson reads a
         * JSON number 0 into this field as the string "0".
         */
        private String ear_light = "0";
        private int is_check;
        private int product_volume;
        private int product_charge;

        /**
         * check and is_check are separate fields with separate accessors; setting one does not
         * change the other.
         */
        private int check;
        private boolean isExpand;
        /**
         * With Gson's default naming the m prefix is part of the key, so it maps to
         * mDetailInfoBeans, not to the accessor name detailInfoBeans.
         */
        private List<DeviceDetailInfoBean> mDetailInfoBeans;

        private String d_ip;
        private String d_mac;
        private String d_wifi;

        public String getD_ip() {
            return d_ip;
        }

        public void setD_ip(String d_ip) {
            this.d_ip = d_ip;
        }

        public String getD_mac() {
            return d_mac;
        }

        public void setD_mac(String d_mac) {
            this.d_mac = d_mac;
        }

        public String getD_wifi() {
            return d_wifi;
        }

        public void setD_wifi(String d_wifi) {
            this.d_wifi = d_wifi;
        }

        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Accessors follow the boolean style: isChongdian() reads the field and setChongdian
         * writes it; the field itself is declared after these methods.
         */
        public boolean isChongdian() {
            return isChongdian;
        }

        public void setChongdian(boolean chongdian) {
            isChongdian = chongdian;
        }

        /**
         * Not in the sample JSON; it stays false until setChongdian is called or a matching key is
         * parsed.
         */
        private boolean isChongdian;

        private int pause;

        public int getPause() {
            return pause;
        }

        public void setPause(int pause) {
            this.pause = pause;
        }

        public String getEar_light() {
            return ear_light;
        }

        public void setEar_light(String ear_light) {
            this.ear_light = ear_light;
        }

        public String getTutk_id() {
            return tutk_id;
        }

        public void setTutk_id(String tutk_id) {
            this.tutk_id = tutk_id;
        }

        public int getIs_check() {
            return is_check;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }

        public int getProduct_volume() {
            return product_volume;
        }

        public void setProduct_volume(int product_volume) {
            this.product_volume = product_volume;
        }

        public int getProduct_charge() {
            return product_charge;
        }

        public void setProduct_charge(int product_charge) {
            this.product_charge = product_charge;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public List<DeviceDetailInfoBean> getDetailInfoBeans() {
            return mDetailInfoBeans;
        }

        public void setDetailInfoBeans(List<DeviceDetailInfoBean> detailInfoBeans) {
            mDetailInfoBeans = detailInfoBeans;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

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

        /**
         * Implements Serializable because it sits inside the Serializable graph of ListBean; it
         * holds only a name.
         */
        public static class DeviceDetailInfoBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

    }
}
