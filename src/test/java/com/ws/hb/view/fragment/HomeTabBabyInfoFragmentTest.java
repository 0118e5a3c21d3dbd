package com.ws.hb.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.factory.FragmentFactory;
import com.ws.hb.ui.HomeActivity;
import com.ws.hb.ui.HomeActivityTest;
import com.ws.hb.ui.TixingActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.standin.DeviceStandIn;
import com.ws.standin.StandIns;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class HomeTabBabyInfoFragmentTest {

    @Test
    public void switchesReachTheDeviceAndItsRepliesSetTheIcons() throws Exception {
        String[] account = Accounts.withDevice();
        HomeActivity home = HomeActivityTest.login(account);
        // Product id of the current device, -1 if none is stored, passed to backend calls as text.
        String pid = String.valueOf(SPUtils.get(home, "current_device_id", -1));
        HomeActivityTest.call(home, "heart/babyadd", "product_id", pid, "baby_name", "小米", "birthday", "2020-01-02", "sex", "2");
        home.findViewById(R.id.main_pager3).performClick();
        AppDriver.waitFor("baby tab", () -> FragmentFactory.createFragment(2).getView() != null);
        View tab = FragmentFactory.createFragment(2).getView();
        AppDriver.waitFor("baby name", () -> "小米".equals(text(tab, R.id.nickname_iv)));
        assertEquals("2020-01-02", text(tab, R.id.born_date_tv));

        // The test waits for conn_net 1 before touching the switches, so that the commands are
        // sent to the device.
        AppDriver.waitFor("device online", () -> home.mExpandableAdapter.getData().get(0).getConn_net() == 1);
        DeviceStandIn.Dev dev = StandIns.current().devices.device(account[2]);
        tab.findViewById(R.id.tongsuo_ll).performClick();
        AppDriver.waitFor("child lock on", () -> dev.childLock == 1 && tab.findViewById(R.id.tongsup_iv).isSelected());
        tab.findViewById(R.id.erdeng_ll).performClick();
        AppDriver.waitFor("ear light on", () -> dev.earLight == 1 && tab.findViewById(R.id.erdeng_iv).isSelected());
        View power = tab.findViewById(R.id.guangji_iv);
        assertTrue(power.isSelected()); // an online device is on
        tab.findViewById(R.id.guangji_ll).performClick();
        // Power off arrives at the device as shutdown 0, and the power icon clears.
        AppDriver.waitFor("power off sent", () -> dev.shutdown == 0 && !power.isSelected());
        // the device reports itself switched on again: the power icon follows its reply
        MqttClient device = new MqttClient(StandIns.BROKER_URL, "test-" + account[2], new MemoryPersistence());
        device.connect();
        // Payload 1 on the shutdown reply topic turns the power icon back on, and 0 on the
        // childlock topic turns the lock icon off, with no click involved.
        device.publish("/ts/d/device/shutdown/res/" + account[2], "1".getBytes(), 1, false);
        AppDriver.waitFor("power icon from reply", power::isSelected);
        device.publish("/ts/d/device/childlock/res/" + account[2], "0".getBytes(), 1, false);
        AppDriver.waitFor("lock icon from reply", () -> !tab.findViewById(R.id.tongsup_iv).isSelected());
        device.disconnect();

        HomeActivityTest.call(home, "heart/babyadd", "product_id", pid, "baby_name", "大米", "birthday", "2020-01-02", "sex", "2");
        // Reading SwipeRefreshLayout's private mListener by reflection and calling onRefresh runs
        // the tab's refresh as a pull would, without simulating a gesture.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(tab.findViewById(R.id.refresh_view))).onRefresh();
        AppDriver.waitFor("refreshed name", () -> "大米".equals(text(tab, R.id.nickname_iv)));

        tab.findViewById(R.id.tixing_ll).performClick();
        assertEquals(TixingActivity.class.getName(),
                shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());

        // offline: no message is sent, the toast says so
        HomeActivityTest.call(home, "product/delproduct", "product_id", pid);
        AppDriver.waitFor("device gone", () -> StandIns.current().devices.device(account[2]) == null);
        long end = System.currentTimeMillis() + 14000;
        while (System.currentTimeMillis() < end && home.mExpandableAdapter.getData().get(0).getConn_net() == 1) {
            // A condition that holds at once, used only to let pending work run between the loop's
            // checks.
            AppDriver.waitFor("tick", () -> true);
        }
        tab.findViewById(R.id.erdeng_ll).performClick();
        // With the device offline, the click shows the not-online string instead of sending a
        // command.
        AppDriver.waitForToast(home.getString(R.string.shebeibuzaixian));
    }

    @Test
    public void afterASwitchOnlyTheNewDevicesRepliesSetTheIcons() throws Exception {
        String[] account = Accounts.withDevice();
        // previous is the serial of the second bound device, whose replies the tab follows before
        // the switch.
        String previous = HomeActivityTest.bindSecond(account);
        HomeActivity home = HomeActivityTest.login(account);
        home.findViewById(R.id.main_pager3).performClick();
        AppDriver.waitFor("baby tab", () -> FragmentFactory.createFragment(2).getView() != null);
        View tab = FragmentFactory.createFragment(2).getView();
        MqttClient device = new MqttClient(StandIns.BROKER_URL, "test-" + account[2], new MemoryPersistence());
        device.connect();
        // the tab follows the device current when it opened (its power reply is the last it subscribes)
        AppDriver.waitFor("the tab's device's reply", () -> {
            publish(device, "/ts/d/device/shutdown/res/" + previous, "1");
            return tab.findViewById(R.id.guangji_iv).isSelected();
        });
        // After switching to account[2]'s device, an ear-light reply from that device must set the
        // icon.
        HomeActivityTest.switchToFirst(home, account);
        View light = tab.findViewById(R.id.erdeng_iv);
        AppDriver.waitFor("the new device's reply", () -> {
            publish(device, "/ts/d/device/erlight/res/" + account[2], "1");
            return light.isSelected();
        });
        // The stale 0 from the previous device goes out before the awaited lock reply on the same
        // connection. Once the lock icon shows, the stale reply has had its chance, and the light
        // must still be on.
        publish(device, "/ts/d/device/erlight/res/" + previous, "0");
        publish(device, "/ts/d/device/childlock/res/" + account[2], "1");
        AppDriver.waitFor("lock icon from the new device", () -> tab.findViewById(R.id.tongsup_iv).isSelected());
        assertTrue(light.isSelected());
        device.disconnect();
    }

    /**
     * Wraps the checked MqttException so publish can be called inside the lambdas given to
     * waitFor.
     */
    private static void publish(MqttClient client, String topic, String message) {
        try {
            client.publish(topic, message.getBytes(), 1, false);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
