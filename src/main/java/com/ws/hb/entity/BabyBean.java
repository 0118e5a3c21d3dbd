package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

/**
 * Reply of product/binding: the newly bound device.
 */
public class BabyBean extends GsonBaseProtocol {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * product_id : arrives as text and is parsed to int by the callers
         */
        private String product_id;
        private String sn;
        private String tutk_id;

        public String getProduct_id() {
            return product_id;
        }

        public String getSn() {
            return sn;
        }

        public String getTutk_id() {
            return tutk_id;
        }
    }
}
