/*
 * Drives the device settings screen reached from Home's drawer. home logs in and opens the drawer,
 * and drawerRow scrolls the RecyclerView position by position to find a row's text. settings taps
 * the current device's row, and product reads the device back from the backend with the app's
 * session so each change is checked on the server. The first test renames the device, flips two
 * switches, asks for a reboot that an MQTT client hears on the device's topic, and unbinds. The
 * second leaves the re-network reply to the StandIns device and counts EventBus events through
 * Counts.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.base.library.Event.EventCenter;
import com.ws.hb.custom_view.MyDialog;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.standin.StandIns;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Device settings from the drawer: rename, switches, reboot, unbind, re-network. */
@RunWith(HbTestRunner.class)
public class DeviceDetailActivityTest {

    /** Logs in through LoginActivity with an account that has devices: the Home screen. */
    static Activity home(String phone, String password) {
        Activity home = AppDriver.logIn(phone, password);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        AppDriver.waitFor("drawer", () -> drawerRow(home, "设备设置") != null);
        return home;
    }

    /** The view under v (shown or not) whose text is text. */
    static View find(View v, String text) {
        // contentEquals compares the CharSequence directly, and unlike HomeActivityTest.find this
        // search also covers hidden views.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The drawer row showing text, scrolled into view, or null. */
    static View drawerRow(Activity home, String text) {
        RecyclerView list = ((HomeActivity) home).mRecyclerview;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The list only holds views for rows that are laid out, so scrolling to i and laying
            // out again lets find see that row.
            list.scrollToPosition(i);
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View row = find(list, text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** Opens the drawer and taps the current device's settings row. */
    static Activity settings(Activity home) {
        View row = drawerRow(home, "设备设置");
        // Climbs from the text to the direct child of the list, which is the row view that gets
        // clicked.
        while (row.getParent() != ((HomeActivity) home).mRecyclerview) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof DeviceDetailActivity);
        return detail;
    }

    /**
     * Taps the right button of the most recent MyDialog.
     */
    static void confirm() {
        ((MyDialog) ShadowDialog.getLatestDialog()).getRighrButton().performClick();
    }

    /** The device as the backend holds it, asked with the app's own session. */
    static JsonObject product(Activity a, Object productId) {
        // The token comes from SPUtils and the member id from UserInfoUtils, so the query runs in
        // the session the app holds and does not start a new login.
        return Accounts.call("product/productinfo", "token", (String) SPUtils.get(a, "token", ""), "member_id",
                UserInfoUtils.getUserInfo(a).getMember_id(), "product_id", String.valueOf(productId))
                .getAsJsonObject("data");
    }

    @Test
    public void settingsRenameSwitchRebootAndUnbind() throws Exception {
        String[] account = Accounts.withDevice();
        JsonObject user = Accounts.login(account[0], account[1]);
        // Builds a second SN from the phone's characters after index 3, so each account binds a
        // different one.
        String sn = "SN2" + account[0].substring(3);
        String token = user.get("token").getAsString(), member = user.get("member_id").getAsString();
        String first = Accounts.call("product/index", "token", token, "member_id", member).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("product_id").getAsString();
        Accounts.call("product/binding", "token", token, "member_id", member, "sn", sn, "tutk_id", "T2" + sn,
                "product_name", "贝贝礼", "unit_type", "001");
        // Switching back to the first device makes it current again, after binding the second had
        // made that one current.
        Accounts.call("product/switchbaby", "token", token, "member_id", member, "product_id", first);
        Activity home = home(account[0], account[1]);
        Activity detail = settings(home);
        // The settings screen belongs to the current device, the first one, whose SN is
        // account[2].
        assertEquals(account[2], SPUtils.get(detail, "device_sn", ""));
        Object id = SPUtils.get(detail, "current_device_id", 0);

        AppDriver.click(detail, R.id.name_ll);
        View popup = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        // Saving with no name typed is refused before the new name is entered and accepted.
        popup.findViewById(R.id.save_tv).performClick();
        AppDriver.waitForToast("请输入昵称");
        ((TextView) popup.findViewById(R.id.updata_nickname_iv)).setText("客厅的贝贝");
        popup.findViewById(R.id.save_tv).performClick();
        AppDriver.waitForToast("修改成功");
        assertEquals("客厅的贝贝", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        AppDriver.waitFor("drawer renamed", () -> drawerRow(home, "客厅的贝贝") != null);
        assertEquals("客厅的贝贝", product(detail, id).get("product_name").getAsString());

        // The call-hint switch may start in either state, so the test records it and waits for it
        // to flip.
        boolean hint = detail.findViewById(R.id.switch_img_1).isSelected();
        AppDriver.click(detail, R.id.switch_img_1);
        AppDriver.waitFor("call hint", () -> detail.findViewById(R.id.switch_img_1).isSelected() != hint);
        AppDriver.click(detail, R.id.switch_img_2);
        AppDriver.waitFor("disturb", () -> detail.findViewById(R.id.switch_img_2).isSelected());
        JsonObject p = product(detail, id);
        // call_hint is 1 when the switch was off before the tap and 0 when it was on.
        assertEquals(hint ? 0 : 1, p.get("call_hint").getAsInt());
        assertEquals(1, p.get("trouble").getAsInt());

        // Holds up to four payloads; ArrayBlockingQueue.add throws if a fifth arrives before any
        // is polled.
        BlockingQueue<String> reboot = new ArrayBlockingQueue<>(4);
        // Acts as the device on the broker, using a client id derived from the SN and subscribing
        // to its reboot request topic.
        MqttClient device = new MqttClient(System.getProperty("hb.mqtt.host"), "job11-" + account[2], new MemoryPersistence());
        device.connect();
        device.subscribe("/ts/a/device/reboot/req/" + account[2], (t, m) -> reboot.add(new String(m.getPayload())));
        AppDriver.click(detail, R.id.reset_device_ll);
        confirm();
        AppDriver.waitFor("reboot request", () -> !reboot.isEmpty());
        // The payload of the reboot request is compared as text.
        assertEquals("111", reboot.poll());
        device.disconnect();
        device.close();

        AppDriver.click(detail, R.id.release_bind_ll);
        confirm();
        AppDriver.waitForToast("解绑成功");
        assertTrue(detail.isFinishing());
        // Unbinding finishes the settings screen and Home reloads without the renamed device; the
        // second device becomes the stored device_sn.
        AppDriver.waitFor("home reloaded", () -> drawerRow(home, "客厅的贝贝") == null);
        assertEquals(sn, SPUtils.get(home, "device_sn", ""));
        assertFalse(StandIns.current().backend.boundDevices().containsKey(account[2]));
    }

    /** Counts the net announcements the app heard and the re-network results (event 14) it posted. */
    public static class Counts {
        /**
         * Atomic counters because the waiting test reads them while events may be posted from
         * other threads.
         */
        final AtomicInteger heard = new AtomicInteger(), renetworked = new AtomicInteger();

        /**
         * EventBus finds the handler by the name onEvent; code 3 carries an MqttMessageBean and is
         * counted only for the net request topic.
         */
        public void onEvent(EventCenter e) {
            if (e.getEventCode() == 14) {
                renetworked.incrementAndGet();
            } else if (e.getEventCode() == 3 && "/ts/d/device/net/req/".equals(((MqttMessageBean) e.getEventData()).getTopic())) {
                heard.incrementAndGet();
            }
        }
    }

    @Test
    public void renetworkIsDoneByTheDevicesReplyAlone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        String[] account = Accounts.withDevice();
        Activity detail = settings(home(account[0], account[1]));
        AppDriver.click(detail, R.id.connect_net_ll);
        Activity wifi = AppDriver.next();
        // From here the StandIns device answers the re-network, so the test does nothing to
        // complete it.
        StandIns.current().devices.renetwork(account[2]);
        Counts counts = new Counts();
        // Registered just before the sound is sent, so only events from this flow are counted.
        EventBus.getDefault().register(counts);
        Activity connect = DevConnectActivityTest.soundWaveSent(wifi, "new-net");
        AppDriver.waitFor("networked", () -> "联网成功".equals(DevConnectActivityTest.popupText(R.id.success_tv)));
        // Takes a snapshot and waits for a later announcement, so the event-14 count is read after
        // the device has spoken again and a late duplicate result would be seen.
        int heard = counts.heard.get();
        AppDriver.waitFor("the device announcing again", () -> counts.heard.get() > heard);
        EventBus.getDefault().unregister(counts);
        // Exactly one re-network result is expected, coming from the device's reply alone.
        assertEquals(1, counts.renetworked.get());
        assertEquals("new-net", ((TextView) detail.findViewById(R.id.lianjiewangluo_tv)).getText().toString());
        DevConnectActivityTest.popup().findViewById(R.id.sure_tv).performClick();
        // Confirming closes the connect and Wi-Fi screens but leaves the settings screen open.
        assertTrue(connect.isFinishing() && wifi.isFinishing());
        assertFalse(detail.isFinishing());
        assertEquals("new-net", product(detail, SPUtils.get(detail, "current_device_id", 0)).get("d_wifi").getAsString());
    }
}
