package com.ws.hb.entity;

/**
 * A list row used by several screens (name, time, on/off), also read from the device's
 * heartbeat JSON (power, status) and stored as JSON in the message table.
 */
public class TestBean {

    /**
     * power : battery level, sent as a number or as text
     * status : "1" while charging
     */
    private int id;
    private String name;
    private String time;
    private boolean switch_1;
    private String power;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSwitch_1() {
        return switch_1;
    }

    public void setSwitch_1(boolean switch_1) {
        this.switch_1 = switch_1;
    }

    public String getPower() {
        return power;
    }

    public String getStatus() {
        return status;
    }
}
