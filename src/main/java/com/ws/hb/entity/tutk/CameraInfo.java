package com.ws.hb.entity.tutk;

/**
 * A known camera (TUTK UID and login), kept as JSON in the app's preferences.
 */
public class CameraInfo {

    private String id;
    private String ip;
    private String name;
    private String password;
    private long createDate;
    /**
     * -1 unknown, otherwise the result of the online check (0 = online)
     */
    private int onlineStatus = -1;

    public CameraInfo() {
    }

    /**
     * A camera found by the LAN search.
     */
    public CameraInfo(String uid, String ip) {
        this.id = uid;
        this.ip = ip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
