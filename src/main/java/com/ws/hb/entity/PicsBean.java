/*
 * Each ListBean pairs a picture address with a video address under one care_id. There are only
 * getters, so entries keep the values they were created with.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.util.List;

/**
 * Reply of Message/getList: captured pictures and videos.
 */
public class PicsBean extends GsonBaseProtocol {

    /**
     * Null until set, so getList can return null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int care_id;
        private String img_url;
        private String video_url;

        public int getCare_id() {
            return care_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
