package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

/**
 * Reply whose data is one path, e.g. the new avatar from members/edit_image.
 */
public class UrlBean extends GsonBaseProtocol {

    private String data;

    public String getData() {
        return data;
    }
}
