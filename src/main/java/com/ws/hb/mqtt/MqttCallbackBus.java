/*
 * Handles MQTT client events. A lost connection starts a background reconnect loop, and each
 * arriving message is wrapped with its topic in a bean and posted on the default EventBus under
 * MQTT_INFO. A counter advanced for every message thins heartbeat-topic messages, and delivery
 * confirmations are ignored.
 */
package com.ws.hb.mqtt;

import android.util.Log;

import com.base.library.Event.EventCenter;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.help.MyHelper;
import com.ws.hb.utils.ThreadTask;

import de.greenrobot.event.EventBus;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallbackBus implements MqttCallback {

    /**
     * Counts messages on every topic, not only heartbeats; the heartbeat filter reads its parity.
     */
    private long count = 0;

    @Override
    public void connectionLost(Throwable throwable) {
        Log.e(Constant.TAG, throwable.getMessage());
        // Reconnects on another thread with a new random client ID, replacing the client held by
        // MqttManager, and tries again every 5 s until the broker takes it.
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                String clientId = MyHelper.getRandomNum();
                // creatConnect returns true at once if a connected client already exists;
                // otherwise each retry reuses the same client ID, and an interrupt during the wait
                // ends the retries.
                while (!MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@example.com", "MQTT_PASSWORD", clientId)) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, 10);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Log.e(Constant.TAG, topic + "====" + message.toString());
        MqttMessageBean mqttMessageBean = new MqttMessageBean();
        mqttMessageBean.setTopic(topic);
        mqttMessageBean.setMessage(message.toString());
        count++;
        if (topic.contains("/ts/d/device/heartick/req/")) {
            // Heartbeats pass only when the shared count is even. For example: heartbeat (1,
            // dropped), other topic (2, posted), heartbeat (3, dropped), heartbeat (4, posted).
            if (count % 2 == 0) {
                EventBus.getDefault().post(new EventCenter<>(EventConstant.MQTT_INFO, mqttMessageBean));
            }
        } else {
            EventBus.getDefault().post(new EventCenter<>(EventConstant.MQTT_INFO, mqttMessageBean));
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

    }
}
