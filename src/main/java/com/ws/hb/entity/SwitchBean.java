/*
 * Parses a response that nests one product record two levels deep: data holds a DataBean whose
 * product holds the fields, so reading a value goes through getData().getProduct(), and each step
 * is null when its JSON object is missing. Fields are matched to JSON keys by name, except weeks
 * and switchX, which @SerializedName binds to week and switch. Keys absent from a response, such
 * as member_id, ear_light and tutk_id, which the sample does not include, leave ints at 0 and
 * Strings at null.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;
import com.google.gson.annotations.SerializedName;

public class SwitchBean extends GsonBaseProtocol {

    /**
     * data : {"product":{"product_id":9,"product_name":"多功能机器","call_hint":0,"child_lock":0,"conn_net":1,"sn":"170204","trouble":0,"unit_type":"C","create_time":"2018-08-15 10:59:24","update_time":"2018-08-16 9:00:51","today":0,"week":0,"month":0,"product_volume":50,"product_charge":100,"switch":0}}
     */

    private DataBean data;

    /**
     * Null when the response has no data object, so callers must check it before calling
     * getProduct.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * product : {"product_id":9,"product_name":"多功能机器","call_hint":0,"child_lock":0,"conn_net":1,"sn":"170204","trouble":0,"unit_type":"C","create_time":"2018-08-15 10:59:24","update_time":"2018-08-16 9:00:51","today":0,"week":0,"month":0,"product_volume":50,"product_charge":100,"switch":0}
         */

        private com.ws.hb.entity.SwitchBean.DataBean.ProductBean product;

        /**
         * The nested ProductBean is written with its full name so it cannot be read as the
         * top-level ProductBean in the same package, which has a different shape.
         */
        public com.ws.hb.entity.SwitchBean.DataBean.ProductBean getProduct() {
            return product;
        }

        public void setProduct(com.ws.hb.entity.SwitchBean.DataBean.ProductBean product) {
            this.product = product;
        }

        /**
         * Separate from com.ws.hb.entity.ProductBean.DataBean: this one adds member_id,
         * update_time, today, week, month, product_volume, product_charge, switch and tutk_id and
         * omits isAdmin.
         */
        public static class ProductBean {
            /**
             * product_id : 9
             * product_name : 多功能机器
             * call_hint : 0
             * child_lock : 0
             * conn_net : 1
             * sn : 170204
             * trouble : 0
             * unit_type : C
             * create_time : 2018-08-15 10:59:24
             * update_time : 2018-08-16 9:00:51
             * today : 0
             * week : 0
             * month : 0
             * product_volume : 50
             * product_charge : 100
             * switch : 0
             */

            private int product_id;
            private int member_id;

            private String product_name;
            private int call_hint;
            private int child_lock;
            private int conn_net;
            private String sn;
            private int trouble;
            private String unit_type;
            private String create_time;
            /**
             * Kept as received text; nothing here parses update_time or create_time.
             */
            private String update_time;
            /**
             * today, week and month are read as ints; the sample sends 0 for each.
             */
            private int today;
            // The response names it "week".
            @SerializedName("week")
            private int weeks;
            private int month;
            private int product_volume;
            private int product_charge;
            /**
             * switch is a Java keyword and cannot name a field, so the field is switchX and the
             * annotation maps the JSON key switch to it when reading and writing.
             */
            @SerializedName("switch")
            private int switchX;
            /**
             * An int here, while DeviceListBean holds ear_light as a String.
             */
            private int ear_light;
            private String tutk_id;

            public String getTutk_id() {
                return tutk_id;
            }

            public void setTutk_id(String tutk_id) {
                this.tutk_id = tutk_id;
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

            public int getEar_light() {
                return ear_light;
            }

            public void setEar_light(int ear_light) {
                this.ear_light = ear_light;
            }

            public int getMember_id() {
                return member_id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            /**
             * Holds product_charge as sent, 100 in the sample; no scaling or range check is
             * applied.
             */
            public int getProduct_charge() {
                return product_charge;
            }

            public void setProduct_charge(int product_charge) {
                this.product_charge = product_charge;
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

            /**
             * Holds product_volume as sent, 50 in the sample; the setter accepts any int without
             * clamping.
             */
            public int getProduct_volume() {
                return product_volume;
            }

            public void setProduct_volume(int product_volume) {
                this.product_volume = product_volume;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            /**
             * Returns the value of the JSON key switch, which is 0 in the sample.
             */
            public int getSwitchX() {
                return switchX;
            }

            public void setSwitchX(int switchX) {
                this.switchX = switchX;
            }

            public int getToday() {
                return today;
            }

            public void setToday(int today) {
                this.today = today;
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

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            /**
             * The accessors use the field name weeks; the JSON key stays week through the
             * annotation, also when the object is serialized back.
             */
            public int getWeeks() {
                return weeks;
            }

            public void setWeeks(int weeks) {
                this.weeks = weeks;
            }
        }
    }
}
