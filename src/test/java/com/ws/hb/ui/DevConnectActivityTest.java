/*
 * Exercises device binding end to end. Logging in with a fresh account leads to the welcome and
 * Wi-Fi screens. The Wi-Fi form refuses empty fields in order, and the scan popup fills in the
 * SSID. soundWaveSent types the credentials, waits for the sound file download, steps through the
 * tip and send screens and plays the sound wave; the StandIns devices then announce, and the
 * connect popup reports success with the SN and TUTK id saved. Two further tests cover a sound
 * file that cannot be saved and a connect screen that waits past its time.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.SPUtils;
import com.ws.standin.StandIns;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

/** Binding a device: from login with no device through the sound wave to the device's announcement. */
@RunWith(HbTestRunner.class)
public class DevConnectActivityTest {

    /**
     * Every test needs mounted external storage for the downloaded sound, and a 300 ms media info
     * so ShadowMediaPlayer can prepare and play it.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * The download's path is huiben.mp3 in the external storage root; the unwritable-file test
     * blocks it by putting a folder there.
     */
    static File soundFile() {
        return new File(Environment.getExternalStorageDirectory().getPath(), "huiben.mp3");
    }

    static boolean started() {
        // Uses peek, not get, so the started activity stays queued for AppDriver.next() to take.
        return shadowOf(AppDriver.app()).peekNextStartedActivity() != null;
    }

    static View popup() {
        PopupWindow p = shadowOf(AppDriver.app()).getLatestPopupWindow();
        // Returns null unless the latest popup is still showing, so a dismissed result popup reads
        // as absent.
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    static String popupText(int id) {
        // Returns null while no popup is showing; otherwise it returns the text of the TextView
        // with that id inside the popup.
        return popup() == null ? null : ((TextView) popup().findViewById(id)).getText().toString();
    }

    static String wifiLevel(View list, String ssid) {
        // Climbs from the SSID text to the first ancestor that holds the wifi_level_tv label of
        // that row.
        View row = HomeActivityTest.find(list, ssid);
        while (row.findViewById(R.id.wifi_level_tv) == null) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.wifi_level_tv)).getText().toString();
    }

    /** From the Wi-Fi screen to the connect screen: credentials typed, sound fetched and played. */
    static Activity soundWaveSent(Activity wifi, String ssid) {
        AppDriver.type(wifi, R.id.et_ssid, ssid);
        AppDriver.type(wifi, R.id.et_pwd, "pw-" + ssid);
        AppDriver.click(wifi, R.id.btn);
        // The download's success toast has to appear before the tip screen is taken as the next
        // activity.
        AppDriver.waitForToast("下载成功");
        Activity clickStart = AppDriver.next();
        AppDriver.waitFor("typed", () -> clickStart.findViewById(R.id.btn_next_tips).isSelected());
        AppDriver.click(clickStart, R.id.btn_next_tips);
        Activity send = AppDriver.next();
        assertTrue(send instanceof DevBindSendShenBoActivity);
        AppDriver.waitFor("typed", () -> send.findViewById(R.id.iv_send_shengbo).isSelected());
        AppDriver.click(send, R.id.iv_send_shengbo);
        // The send tap starts the next activity, which soundWaveSent returns to its caller.
        AppDriver.waitFor("sound played", DevConnectActivityTest::started);
        return AppDriver.next();
    }

    @Test
    public void bindsTheDeviceThatHeardTheSoundAfterLogin() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "123456");
        Activity login = AppDriver.start(LoginActivity.class);
        AppDriver.type(login, R.id.login_phone_et, phone);
        AppDriver.type(login, R.id.password_et, "123456");
        AppDriver.click(login, R.id.btn);
        AppDriver.waitFor("welcome", DevConnectActivityTest::started);
        Activity welcome = AppDriver.next();
        assertTrue(welcome instanceof DevWelcomeActivity);
        AppDriver.waitFor("typed", () -> welcome.findViewById(R.id.bt_next).isSelected());
        AppDriver.click(welcome, R.id.bt_next);
        Activity wifi = AppDriver.next();

        // The form refuses an empty SSID first and then a missing password, and neither refusal
        // starts a screen.
        AppDriver.click(wifi, R.id.btn);
        AppDriver.waitForToast("请输入WiFi名称");
        AppDriver.type(wifi, R.id.et_ssid, "home-net");
        AppDriver.click(wifi, R.id.btn);
        AppDriver.waitForToast("请输入WiFi密码");
        assertTrue(!started());

        // the phone's scan: a strong signal in dBm, labelled on the platform's 0-100 scale (Robolectric's gives 100)
        shadowOf((WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setScanResults(
                Arrays.asList(ShadowScanResult.newInstance("near-net", "b1", "", -38, 2412)));
        AppDriver.click(wifi, R.id.iv_add_wifi);
        View list = popup();
        // Measuring at 480 wide, up to 800 high, and laying out gives the popup list its rows
        // before find searches it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        assertEquals("信号强", wifiLevel(list, "near-net"));
        // Tapping a scanned network copies its SSID into the form; soundWaveSent later types
        // home-net over it.
        HomeActivityTest.find(list, "near-net").performClick();
        assertEquals("near-net", ((TextView) wifi.findViewById(R.id.et_ssid)).getText().toString());

        Activity connect = soundWaveSent(wifi, "home-net");
        assertTrue(connect instanceof DevConnectActivity);
        // The backend received the password that soundWaveSent typed, which is "pw-" plus the
        // SSID.
        assertEquals("pw-home-net", StandIns.current().backend.lastPassword());
        assertTrue(soundFile().length() > 0);
        // The success text appears once the app receives the device's announcement after the
        // sound.
        AppDriver.waitFor("bound", () -> "联网成功".equals(popupText(R.id.success_tv)));
        // pairing() holds the SN at index 0 and the TUTK id at index 1, and the app must have
        // saved both.
        String[] device = StandIns.current().devices.pairing();
        assertEquals(device[0], SPUtils.get(connect, "device_sn", ""));
        assertEquals(device[1], SPUtils.get(connect, "tutk_id", ""));

        // Confirming success opens the baby info screen and finishes both the connect and welcome
        // screens.
        popup().findViewById(R.id.sure_tv).performClick();
        Activity baby = AppDriver.next();
        assertTrue(baby instanceof UpdateBabyInfoActivity);
        assertTrue(connect.isFinishing() && welcome.isFinishing());
        // The toolbar tap goes on to Home, where the drawer and the backend must both show the new
        // device with the Wi-Fi it was sent.
        baby.findViewById(R.id.toolbar_comp).performClick();
        Activity home = AppDriver.next();
        assertTrue(home instanceof HomeActivity);
        AppDriver.waitFor("drawer", () -> DeviceDetailActivityTest.drawerRow(home, "设备设置") != null);
        JsonObject info = DeviceDetailActivityTest.product(home, SPUtils.get(home, "current_device_id", 0));
        assertEquals(device[0], info.get("sn").getAsString());
        assertEquals("home-net", info.get("d_wifi").getAsString());
    }

    @Test
    public void aSoundFileThatCannotBeWrittenIsReportedAsAFailure() throws Exception {
        File taken = soundFile(); // a folder holds the file's name: the download cannot be saved
        new File(taken, "x").mkdirs();
        Activity wifi = AppDriver.start(DevBindWifiMsgActivity.class);
        AppDriver.type(wifi, R.id.et_ssid, "home-net");
        AppDriver.type(wifi, R.id.et_pwd, "pw-home-net");
        AppDriver.click(wifi, R.id.btn);
        // The toast text is a fixed prefix followed by the error, so only the prefix is compared.
        AppDriver.waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器异常："));
        // The child is removed before the folder because delete refuses a directory that is not
        // empty; this frees the path for later tests.
        new File(taken, "x").delete();
        taken.delete();
    }

    @Test
    public void noAnnouncementWithinItsTimeShowsTheFailure() {
        Activity connect = AppDriver.start(DevConnectActivity.class);
        // No device announces, so idling the main looper for 31 s runs past the screen's wait and
        // brings up the failure popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("配网失败", popupText(R.id.success_tv));
        assertEquals(View.VISIBLE, popup().findViewById(R.id.fail_tv).getVisibility());
        popup().findViewById(R.id.sure_tv).performClick();
        assertTrue(connect.isFinishing());
    }
}
