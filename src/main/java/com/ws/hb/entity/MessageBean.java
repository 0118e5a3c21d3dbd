package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.util.List;

/**
 * Reply of Massage/getMessage: one page of the message centre.
 */
public class MessageBean extends GsonBaseProtocol {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * select : local edit-mode check state, not sent by the server
         */
        private String content;
        private String create_time;
        private int message_id;
        private boolean select;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getMessage_id() {
            return message_id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
