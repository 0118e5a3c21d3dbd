package com.ws.hb.entity;

import java.io.Serializable;

/**
 * The caller shown on the incoming-call screen (extra "info").
 */
public class CallerBean implements Serializable {

    private String relation;
    private String headimg;
    public String sn;

    public String getRelation() {
        return relation;
    }

    public String getHeadimg() {
        return headimg;
    }
}
