package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.standin.DeviceStandIn;
import com.ws.standin.StandIns;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HbTestRunner.class)
public class HomeActivityTest {

    /** Logs in through LoginActivity and waits until Home shows the device list. */
    public static HomeActivity login(String[] account) {
        HomeActivity home = AppDriver.logIn(account);
        AppDriver.waitFor("device list", () -> !home.mExpandableAdapter.getData().isEmpty()
                && !"".equals(SPUtils.get(home, "device_sn", "")));
        return home;
    }

    /** The view below root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Waits for a view with this text below root and taps it (or the nearest parent that takes taps). */
    public static void clickText(View root, String text) {
        AppDriver.waitFor("\"" + text + "\" on screen", () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A backend call with the token and member id the app holds (a login elsewhere would end its session). */
    public static JsonObject call(Activity a, String path, String... params) {
        String[] all = new String[params.length + 4];
        all[0] = "token";
        all[1] = UserInfoUtils.getUserInfo(a).getToken();
        all[2] = "member_id";
        all[3] = UserInfoUtils.getUserInfo(a).getMember_id();
        System.arraycopy(params, 0, all, 4, params.length);
        return Accounts.call(path, all);
    }

    /** Binds a second device, 小宝, to the account (before its login, it becomes the current one); returns its SN. */
    public static String bindSecond(String[] account) {
        JsonObject user = Accounts.login(account[0], account[1]);
        String sn2 = account[2] + "B";
        Accounts.call("product/binding", "token", user.get("token").getAsString(), "member_id", user.get("member_id").getAsString(),
                "sn", sn2, "tutk_id", account[3] + "B", "product_name", "小宝", "unit_type", "001");
        return sn2;
    }

    /** Switches Home to the account's first device, 贝贝礼, from the drawer; waits until the list has reloaded. */
    public static void switchToFirst(HomeActivity home, String[] account) {
        clickText(home.mRecyclerview, "贝贝礼");
        AppDriver.waitFor("switched", () -> account[2].equals(SPUtils.get(home, "device_sn", "")));
    }

    static DeviceListBean.ListBean group(HomeActivity home) {
        return home.mExpandableAdapter.getData().get(0);
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText() + " "
                + ((TextView) a.findViewById(R.id.online_tv)).getText();
    }

    @Test
    public void drawerRowsFollowTheDeviceAndTheVolumeReachesIt() throws Exception {
        String[] account = Accounts.withDevice();
        HomeActivity home = login(account);
        View drawer = home.mRecyclerview;
        for (String row : new String[] {"成员管理", "消息中心", "设备设置", "电量状态", "音量控制"}) {
            AppDriver.waitFor(row, () -> find(drawer, row) != null);
        }
        // heartbeats carry the charge: the battery row and the title follow them
        AppDriver.waitFor("device running", () -> StandIns.current().devices.device(account[2]) != null);
        DeviceStandIn.Dev dev = StandIns.current().devices.device(account[2]);
        dev.power = 15;
        AppDriver.waitFor("charge 15", () -> group(home).getProduct_charge() == 15);
        assertEquals("贝贝礼 在线", title(home));
        dev.charging = true;
        AppDriver.waitFor("charging", () -> group(home).isChongdian());
        // the broker drops the app's connection (a client takes its id): it connects again and follows them still
        java.lang.reflect.Field client = com.ws.hb.mqtt.MqttManager.class.getDeclaredField("client");
        client.setAccessible(true);
        MqttClient kicker = new MqttClient(System.getProperty("hb.mqtt.host"),
                ((MqttClient) client.get(com.ws.hb.mqtt.MqttManager.getInstance())).getClientId(), new MemoryPersistence());
        kicker.connect();
        kicker.disconnect();
        dev.power = 42;
        AppDriver.waitFor("charge 42 after the reconnect", () -> group(home).getProduct_charge() == 42);

        SeekBar volume = (SeekBar) ((View) find(drawer, "音量控制").getParent()).findViewById(R.id.progress_sb);
        volume.setProgress(35);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        AppDriver.waitFor("device volume 35", () -> dev.volume == 35);

        // the JPush alias is the member id: a push to it reaches the app
        String member = UserInfoUtils.getUserInfo(home).getMember_id();
        StandIns.current().backend.push(member, "hello " + member, "{}");
        AppDriver.waitFor("push delivered", () -> shadowOf(AppDriver.app()).getBroadcastIntents().stream()
                .anyMatch(i -> ("hello " + member).equals(i.getStringExtra("cn.jpush.android.MESSAGE"))));

        home.findViewById(R.id.toolbar_search).performClick();
        Intent player = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), player.getComponent().getClassName());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序...", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void switchingDeviceMovesTitleAndGoesOfflineWhenHeartbeatsStop() {
        String[] account = Accounts.withDevice();
        String sn2 = bindSecond(account);
        HomeActivity home = login(account);
        AppDriver.waitFor("second device", () -> home.mExpandableAdapter.getData().size() == 2);
        assertEquals(sn2, SPUtils.get(home, "device_sn", "")); // the last bound device is the current one
        switchToFirst(home, account);
        AppDriver.waitFor("title online", () -> title(home).equals("贝贝礼 在线"));
        for (com.google.gson.JsonElement d : call(home, "product/index", "account", account[0])
                .getAsJsonArray("list")) {
            JsonObject o = d.getAsJsonObject();
            assertEquals(o.get("sn").getAsString().equals(account[2]), o.get("is_check").getAsInt() == 1);
        }

        // a heartbeat of the device now shown, then the device goes away: its heartbeats stop and the title
        // turns offline
        StandIns.current().devices.device(account[2]).power = 33;
        AppDriver.waitFor("heartbeat", () -> home.mExpandableAdapter.getData().stream()
                .anyMatch(g -> g.getIs_check() == 1 && g.getProduct_charge() == 33));
        int pid = (Integer) SPUtils.get(home, "current_device_id", -1);
        call(home, "product/delproduct", "product_id", String.valueOf(pid));
        AppDriver.waitFor("heartbeats stop", () -> StandIns.current().devices.device(account[2]) == null);
        AppDriver.waitFor("offline", () -> title(home).equals("贝贝礼 离线"));
    }
}
