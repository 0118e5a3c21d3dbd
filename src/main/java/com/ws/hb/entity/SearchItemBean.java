package com.ws.hb.entity;

import com.base.library.net.GsonBaseProtocol;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of content/recommend: the suggested search words; passed on as the extra "recomment".
 */
public class SearchItemBean extends GsonBaseProtocol implements Serializable {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
