package com.ws.hb.mqtt;

import android.util.Log;

import com.ws.hb.Constant.Constant;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one synchronous MqttClient; creatConnect keeps it while connected and otherwise replaces it,
 * subscribing again the topics it held.
 */
public class MqttManager {
    private static MqttManager mInstance = null;

    private MqttClient client;
    private MqttConnectOptions conOpt;
    private boolean clean = true;
    private MqttCallback mCallback = new MqttCallbackBus();
    /** The topics subscribed and not unsubscribed, with their QoS, subscribed again on a reconnect. */
    private final Map<String, Integer> topics = new LinkedHashMap<>();

    private MqttManager() {

    }

    public static MqttManager getInstance() {
        if (mInstance == null) {
            mInstance = new MqttManager();
        }
        return mInstance;
    }

    /**
     * Disconnects, then drops the instance so the next getInstance creates a fresh manager; if
     * disconnect throws, the instance is kept.
     */
    public static void release() {
        try {
            if (mInstance != null) {
                MqttManager.getInstance().disConnect();
                mInstance = null;
            }
        } catch (Exception e) {
            Log.e(Constant.TAG, "MqttException : " + e.getMessage());
        }
    }

    /**
     * Keeps a connected client, so that the subscriptions made on it stay and no caller publishes
     * through a client another thread has only half made; otherwise closes the old client, builds
     * new options and a new client, connects synchronously and subscribes the earlier topics
     * again. Returns false if either step fails.
     */
    public synchronized boolean creatConnect(String url, String user, String pwd, String clientID) {
        if (client != null && client.isConnected()) {
            return true;
        }
        boolean isconnect = false;
        // Temporary directory for storing messages for QOS above 0.
        String tmpDir = System.getProperty("java.io.tmpdir");
        // Path to store buffered MQTT data
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
        try {
            conOpt = new MqttConnectOptions();
            conOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            // clean is always true, so the broker keeps no subscriptions across connections; the
            // topics are subscribed again below.
            conOpt.setCleanSession(clean);
            // A null user or pwd leaves that credential unset.
            if (pwd != null) {
                conOpt.setPassword(pwd.toCharArray());
            }
            if (user != null) {
                conOpt.setUserName(user);
            }
            // With keepalive 20 s, the broker treats the client as gone after about 1.5 × 20 = 30
            // s of silence.
            conOpt.setConnectionTimeout(10);
            conOpt.setKeepAliveInterval(20); //设置心跳时间20
            if (client != null) {
                client.close();
            }
            client = new MqttClient(url, clientID, dataStore);
            // Set before connecting so the shared MqttCallbackBus, and its message counter, see
            // traffic from the first moment and across reconnects.
            client.setCallback(mCallback);
            isconnect = doConnect();
            if (isconnect) {
                for (String topic : new ArrayList<>(topics.keySet())) {
                    subscribe(topic, topics.get(topic));
                }
            }
        } catch (MqttException mqttEx) {
            Log.e(Constant.TAG, mqttEx.getMessage());
        }
        return isconnect;
    }

    /**
     * Blocks until connected or failed; returns false if no client exists or any exception is
     * thrown.
     */
    public boolean doConnect() {
        if (client != null) {
            try {
                client.connect(conOpt);
                Log.e(Constant.TAG, "Connected to " + client.getServerURI() + " with client ID " + client.getClientId());
                return true;
            } catch (Exception e) {
                Log.e(Constant.TAG, "MqttException : " + e.getMessage());
            }
        }
        return false;
    }

    public synchronized boolean publish(String topicName, int qos, byte[] payload, boolean retained) {
        // Publish, subscribe and unsubscribe return false without sending when not connected;
        // nothing is queued.
        if (client != null && client.isConnected()) {
            Log.e(Constant.TAG, "Publishing to topic \"" + topicName + "\" qos " + qos);
            // Create and configure a message
            MqttMessage message = new MqttMessage(payload);
            message.setQos(qos);
            message.setRetained(retained);
            // Send the message to the server, control is not returned until
            // it has been delivered to the server meeting the specified
            // quality of service.
            try {
                client.publish(topicName, message);
                return true;
            } catch (MqttException mqttEx) {
                Log.e(Constant.TAG, "MqttException : " + mqttEx.getMessage());
            }
        }
        return false;
    }

    public synchronized boolean subscribe(String topicName, int qos) {
        if (client != null && client.isConnected()) {
            Log.e(Constant.TAG, "Subscribing to topic \"" + topicName + "\" qos " + qos);
            try {
                client.subscribe(topicName, qos);
                topics.put(topicName, qos);
                return true;
            } catch (MqttException mqttEx) {
                Log.e(Constant.TAG, "MqttException : " + mqttEx.getMessage());
            }
        }
        return false;
    }

    public synchronized boolean unsubscribe(String topicName) {
        if (client != null && client.isConnected()) {
            Log.e(Constant.TAG, "UnSubscribing to topic \"" + topicName);
            try {
                client.unsubscribe(topicName);
                topics.remove(topicName);
                return true;
            } catch (MqttException mqttEx) {
                Log.e(Constant.TAG, "MqttException : " + mqttEx.getMessage());
            }
        }
        return false;
    }

    /**
     * Only a connected client is disconnected; the client is neither closed nor cleared, so
     * doConnect can use it again.
     */
    public void disConnect() throws MqttException {
        if (client != null && client.isConnected()) {
            client.disconnect();
        }
    }
}
