/*
 * Parses a response that carries one subject under data and its list of directory entries under
 * list, as the sample above shows. Databean holds the subject details as Strings and ListBean
 * holds each entry, with fields matched to JSON keys by name.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;
import java.util.List;

public class SingleBean extends GsonBaseProtocol implements Serializable{
    /**
     data : {"subject_id":"1","subject_name":"走出非洲","srot":"1","length":"20","subject_image":""}
     list : [{"id":1,"directory_name":"目录名称1","directory_url":"playlists/video1.mp4","directory_focus":0,"directory_id":1},{"id":2,"directory_name":"目录名称1","directory_url":"playlists/video2.mp4","directory_focus":0,"directory_id":2}]
     */

    private Databean data;
    /**
     * Null when the response has no list key; entries keep the order of the JSON array.
     */
    private List<ListBean> list;

    public Databean getData() {
        return data;
    }

    public void setData(Databean data) {
        this.data = data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All five fields are Strings because the sample quotes every value, including numeric ones
     * such as subject_id, srot and length.
     */
    public static class Databean {
        /**
         * subject_id : 1
         * subject_name : 走出非洲
         * srot : 1
         * length : 20
         * subject_image :
         */

        private String subject_id;
        private String subject_name;
        /**
         * Named srot as in the JSON key; renaming the field would stop Gson from filling it.
         */
        private String srot;
        private String length;
        /**
         * Empty in the sample, so callers get "" rather than null when the server sends an empty
         * string.
         */
        private String subject_image;

        public String getSrot() {
            return srot;
        }

        public void setSrot(String srot) {
            this.srot = srot;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_image() {
            return subject_image;
        }

        public void setSubject_image(String subject_image) {
            this.subject_image = subject_image;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }
    }

    /**
     * Its int fields match the unquoted numbers in the sample list entries.
     */
    public static class ListBean implements Serializable{
        /**
         * id : 1
         * directory_name : 目录名称1
         * directory_url : playlists/video1.mp4
         * directory_focus : 0
         * directory_id : 1
         * collect_id : 1
         */
        private int collect_id;

        /**
         * collect_id is not in the sample list entries, so it stays 0 when a response omits it.
         */
        public int getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(int collect_id) {
            this.collect_id = collect_id;
        }

        private int id;
        private String directory_name;
        /**
         * A relative path such as playlists/video1.mp4 in the sample; nothing here joins it with a
         * host.
         */
        private String directory_url;
        private int directory_focus;
        /**
         * directory_id and id are separate fields; in the sample they carry the same values but
         * are read independently.
         */
        private int directory_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDirectory_focus() {
            return directory_focus;
        }

        public void setDirectory_focus(int directory_focus) {
            this.directory_focus = directory_focus;
        }

        public int getDirectory_id() {
            return directory_id;
        }

        public void setDirectory_id(int directory_id) {
            this.directory_id = directory_id;
        }

        public String getDirectory_name() {
            return directory_name;
        }

        public void setDirectory_name(String directory_name) {
            this.directory_name = directory_name;
        }

        public String getDirectory_url() {
            return directory_url;
        }

        public void setDirectory_url(String directory_url) {
            this.directory_url = directory_url;
        }
    }
}
