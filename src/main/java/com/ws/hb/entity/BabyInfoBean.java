/*
 * Wraps the baby profile reply. Both the wrapper and DataBean are Serializable, so the whole
 * object can go into an Intent extra.
 */
package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;

/**
 * Reply of Heart/babyinfo; passed on as the extra "baby_info".
 */
public class BabyInfoBean extends GsonBaseProtocol implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters, so each field keeps the value it was created with.
     */
    public static class DataBean implements Serializable {
        /**
         * sex : 1 boy, 2 girl
         * relation : 0..4 (爸爸/妈妈/爷爷/奶奶/其他)
         */
        private String headimg;
        private String baby_name;
        private String birthday;
        /**
         * A missing sex reads 0, which is neither 1 nor 2.
         */
        private int sex;
        /**
         * A missing relation also reads 0, which is the same as the first relation code.
         */
        private int relation;

        public String getHeadimg() {
            return headimg;
        }

        public String getBaby_name() {
            return baby_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getSex() {
            return sex;
        }

        public int getRelation() {
            return relation;
        }
    }
}
