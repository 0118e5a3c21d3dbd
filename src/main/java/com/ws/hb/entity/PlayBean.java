package com.ws.hb.entity;

import java.io.Serializable;

/**
 * What the speaker is playing, from its MQTT music messages: the album and the track index.
 */
public class PlayBean implements Serializable {

    public String album;
    public int index;

    public String getAlbum() {
        return album;
    }

    public int getIndex() {
        return index;
    }
}
