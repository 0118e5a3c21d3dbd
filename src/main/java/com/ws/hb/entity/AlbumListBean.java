/*
 * Models an album-list reply: the outer object only carries the list, and each ListBean describes
 * one album that screens read through its getters and may change through its setters.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;
import java.util.List;

/**
 * Albums of Content/subject, content/search and collection/getCollection (style 2).
 */
public class AlbumListBean extends GsonBaseProtocol {

    /**
     * Null until set, so getList can return null as well as an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable so that one album can be put in an Intent or Bundle on its own. Every field is
     * an int or a String, and a new field must also be serializable to keep that working.
     */
    public static class ListBean implements Serializable {
        /**
         * subject_focus : 1 when collected
         * length : number of tracks
         * collect_id : set in collection lists only
         */
        private int subject_id;
        private String subject_name;
        private String subject_image;
        private int subject_focus;
        private int length;
        /**
         * An int left unset reads 0, so outside collection lists getCollect_id returns 0. Unlike
         * the other fields it has no setter.
         */
        private int collect_id;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getSubject_image() {
            return subject_image;
        }

        public void setSubject_image(String subject_image) {
            this.subject_image = subject_image;
        }

        public int getSubject_focus() {
            return subject_focus;
        }

        public void setSubject_focus(int subject_focus) {
            this.subject_focus = subject_focus;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getCollect_id() {
            return collect_id;
        }
    }
}
