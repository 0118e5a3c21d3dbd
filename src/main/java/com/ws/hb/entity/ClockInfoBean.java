package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of product/clockInfo; passed on as the extra "info" to edit a reminder.
 */
public class ClockInfoBean extends GsonBaseProtocol implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * bool : 0 custom event (clock_name typed in), otherwise the preset event
         * type : repeat days, indexes into the weekday list
         */
        private int clock_id;
        private String clock_name;
        private String clock_time;
        private String content;
        private int bool;
        private List<Integer> type;

        public int getClock_id() {
            return clock_id;
        }

        public void setClock_id(int clock_id) {
            this.clock_id = clock_id;
        }

        public String getClock_name() {
            return clock_name;
        }

        public String getClock_time() {
            return clock_time;
        }

        public String getContent() {
            return content;
        }

        public int getBool() {
            return bool;
        }

        public List<Integer> getType() {
            return type;
        }
    }
}
