/*
 * Response type for a list of clocks: list holds one ListBean per entry, and its fields are
 * matched to the JSON keys by name when parsed with Gson.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.util.List;

public class ClockListBean extends GsonBaseProtocol{

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * clock_id : 6
         * clock_name : 蝉12
         * clock_time : 8:0
         * status : 1
         */
private boolean is_switch_1;

        /**
         * Gson maps the field name, so the JSON key is is_switch_1; the getter name isIs_switch_1
         * plays no part in the mapping.
         */
        public boolean isIs_switch_1() {
            return is_switch_1;
        }

        public void setIs_switch_1(boolean is_switch_1) {
            this.is_switch_1 = is_switch_1;
        }

        private int clock_id;
        private String clock_name;
        private String clock_time;
        private int status;

        public int getClock_id() {
            return clock_id;
        }

        public void setClock_id(int clock_id) {
            this.clock_id = clock_id;
        }

        public String getClock_name() {
            return clock_name;
        }

        public void setClock_name(String clock_name) {
            this.clock_name = clock_name;
        }

        /**
         * As the sample value 8:0 shows, the time is a plain string whose minutes are not
         * zero-padded, so code reading it cannot assume a fixed HH:mm width.
         */
        public String getClock_time() {
            return clock_time;
        }

        public void setClock_time(String clock_time) {
            this.clock_time = clock_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
