package com.ws.hb.entity;

/**
 * One incoming MQTT message, posted on the event bus with code 3.
 */
public class MqttMessageBean {

    private String topic;
    private String message;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
