/*
 * Robolectric tests of the login screen, driven through AppDriver. They type into the phone and
 * password fields, tap the submit button, and then check the toast, the stored preferences and the
 * next started activity. The first test registers a Heard subscriber on the default EventBus. It
 * then publishes from its own MQTT client to show that the login's subscription reached the broker
 * before Home is opened. The second test checks that empty fields and a wrong password each leave
 * the screen open and store no token.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.base.library.Event.EventCenter;
import com.ws.hb.R;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HbTestRunner.class)
public class LoginActivityTest {

    /** Topics of the MQTT messages the app received (MqttCallbackBus posts each as EventCenter(3)). */
    public static class Heard {
        /**
         * A concurrent set, so whichever thread posts the event can add to it while the test
         * thread polls it in waitFor; repeated deliveries of one topic collapse into a single
         * entry.
         */
        final Set<String> topics = ConcurrentHashMap.newKeySet();

        /**
         * Greenrobot EventBus finds subscriber methods by the name onEvent, and events with any
         * code other than 3 are ignored.
         */
        public void onEvent(EventCenter e) {
            if (e.getEventCode() == 3) {
                topics.add(((MqttMessageBean) e.getEventData()).getTopic());
            }
        }
    }

    @Test
    public void logInWithABoundDeviceOpensHome() throws Exception {
        // From the uses below, the entries are phone, password, device serial and tutk id, in that
        // order.
        String[] account = Accounts.withDevice();
        Heard heard = new Heard();
        // Registered before the activity starts so that no message delivered during the login is
        // missed.
        EventBus.getDefault().register(heard);
        Activity login = AppDriver.start(LoginActivity.class);
        AppDriver.type(login, R.id.login_phone_et, account[0]);
        AppDriver.type(login, R.id.password_et, account[1]);
        AppDriver.click(login, R.id.btn);
        // peek leaves the started intent in place rather than consuming it, so AppDriver.next()
        // can still pick up Home further down.
        AppDriver.waitFor("home", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(account[0], UserInfoUtils.getUserInfo(login).getAccount());
        // The token held in user info must equal the plain "token" preference; the "" default
        // would match only if user info also held an empty token.
        assertEquals(UserInfoUtils.getUserInfo(login).getToken(), SPUtils.get(login, "token", ""));
        assertTrue(login.isFinishing());

        // Before Home connects on its own: the login's connection and subscription (to the device it stored) reach
        // the broker.
        MqttClient phone = new MqttClient(System.getProperty("hb.mqtt.host"), "test-" + account[0], new MemoryPersistence());
        phone.connect();
        // The publish is repeated on every poll because a QoS 0, non-retained message sent before
        // the app subscribes is never delivered; the first one that comes back proves the
        // subscription is live.
        AppDriver.waitFor("the login's subscription", () -> {
            try {
                phone.publish("/ts/d/music/pause/res/" + account[2], "0".getBytes(), 0, false);
            } catch (Exception e) {
                // Rethrown as an error so that the checked exception can leave the lambda and end
                // the wait at once.
                throw new AssertionError(e);
            }
            return heard.topics.contains("/ts/d/music/pause/res/" + account[2]);
        });
        phone.disconnect();
        // Unregistered so that this subscriber does not outlive the test on the shared default
        // bus.
        EventBus.getDefault().unregister(heard);

        Activity home = AppDriver.next();
        assertTrue(home instanceof HomeActivity);
        DeviceListBean shown = (DeviceListBean) home.getIntent().getSerializableExtra("device_info");
        // Home's "device_info" extra must list the bound device first, with its serial.
        assertEquals(account[2], shown.getList().get(0).getSn());
        assertEquals(account[2], SPUtils.get(home, "device_sn", ""));
        assertEquals(account[3], SPUtils.get(home, "tutk_id", ""));
        // The -1 default makes the check fail if no current device id was stored.
        assertEquals(shown.getList().get(0).getProduct_id(), SPUtils.get(home, "current_device_id", -1));
        // Prints the view tree for inspection only; nothing is asserted on it.
        System.out.println(AppDriver.dump(home.findViewById(android.R.id.content)));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "123456");
        Activity login = AppDriver.start(LoginActivity.class);
        // With both fields empty, only the phone toast shows, so the phone is checked first.
        AppDriver.click(login, R.id.btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        AppDriver.type(login, R.id.login_phone_et, phone);
        AppDriver.click(login, R.id.btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        AppDriver.type(login, R.id.password_et, "654321");
        AppDriver.click(login, R.id.btn);
        // The wrong-password refusal comes from the backend reply, so it is awaited rather than
        // read at once.
        AppDriver.waitForToast("密码错误");
        // get consumes the queued intent; null means no screen was started.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals("", SPUtils.get(login, "token", ""));
        assertTrue(!login.isFinishing());
    }
}
