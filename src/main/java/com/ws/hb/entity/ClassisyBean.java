/*
 * Models a two-level reply: the outer list holds categories (ListBeanX), and each category holds
 * its own list of albums (the nested ListBean).
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.util.List;

/**
 * Reply of Content/classify: categories, each with its albums.
 */
public class ClassisyBean extends GsonBaseProtocol {

    /**
     * Null until set, so getList can return null.
     */
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {
        private int classify_id;
        private String classify_name;
        private String classify_image;
        /**
         * Null until set, so a category may have no album list at all.
         */
        private List<ListBean> list;

        public int getClassify_id() {
            return classify_id;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public String getClassify_image() {
            return classify_image;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Has the same album fields as AlbumListBean.ListBean except collect_id, but it is a
         * separate type and is not Serializable, so these albums cannot be put in an Intent as
         * they are.
         */
        public static class ListBean {
            private int subject_id;
            private String subject_name;
            private String subject_image;
            private int subject_focus;
            private int length;

            public int getSubject_id() {
                return subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getSubject_image() {
                return subject_image;
            }

            public int getSubject_focus() {
                return subject_focus;
            }

            public int getLength() {
                return length;
            }
        }
    }
}
