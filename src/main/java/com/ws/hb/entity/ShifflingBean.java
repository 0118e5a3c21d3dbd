/*
 * Parses a list of image paths: list holds one ShifflingList per entry, each carrying path and
 * san_path.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;
import java.util.List;

public class ShifflingBean extends GsonBaseProtocol implements Serializable {


    private List<ShifflingList> list;

    /**
     * Null when the response has no list key.
     */
    public List<ShifflingList> getList() {
        return list;
    }

    public void setList(List<ShifflingList> list) {
        this.list = list;
    }

    public static class ShifflingList {
        /**
         * path : /home/mytest/device/20181107/20181107025841/20181107025841.png
         */

        private String path = "";
        /**
         * Both paths start as "" through the no-arg constructor, so a missing key gives an empty
         * string rather than null.
         */
        private String san_path = "";

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setSan_path(String san_path) {
            this.san_path = san_path;
        }

        public String getSan_path() {
            return san_path;
        }
    }
}
