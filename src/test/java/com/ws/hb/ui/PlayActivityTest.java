package com.ws.hb.ui;

import static com.ws.hb.ui.HomeActivityTest.clickText;
import static com.ws.hb.ui.HomeActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.factory.FragmentFactory;
import com.ws.standin.DeviceStandIn;
import com.ws.standin.StandIns;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class PlayActivityTest {

    @Test
    public void albumPlaysOnTheSpeakerAndTheControlsDriveIt() throws Exception {
        String[] account = Accounts.withDevice();
        HomeActivity home = HomeActivityTest.login(account);
        // Uses the view of the fragment FragmentFactory returns for index 0, where the album entry
        // is found by its text.
        View content = FragmentFactory.createFragment(0).getView();
        clickText(content, "经典儿歌");
        Activity single = AppDriver.next();
        clickText(single.findViewById(android.R.id.content), "两只老虎");
        Activity play = AppDriver.next();
        assertTrue(play instanceof PlayActivity);
        DeviceStandIn.Dev dev = StandIns.current().devices.device(account[2]);
        View playIv = play.findViewById(R.id.play_iv);
        // Album 101 holds 小星星, 两只老虎 and 拔萝卜, so the tapped track plays at index 1 of a three-track
        // playlist.
        AppDriver.waitFor("playing on the device", () -> "101".equals(dev.album) && dev.index == 1
                && dev.playlist.length == 3 && dev.playing);
        // The button turns selected only once the device's reply has arrived, so this is awaited
        // separately from the device state.
        AppDriver.waitFor("device reply shown", playIv::isSelected);
        assertEquals("两只老虎", current(play));

        play.findViewById(R.id.xia_iv).performClick();
        AppDriver.waitFor("next", () -> dev.index == 2 && "拔萝卜".equals(current(play)));
        // Index 2 is the last track, so this tap is refused with a toast; the next previous tap
        // lands on 1, which shows the index stayed at 2.
        play.findViewById(R.id.xia_iv).performClick();
        AppDriver.waitForToast(play.getString(R.string.yijingshizuihouyishou));
        play.findViewById(R.id.shang_iv).performClick();
        AppDriver.waitFor("previous", () -> dev.index == 1);
        play.findViewById(R.id.shang_iv).performClick();
        AppDriver.waitFor("first", () -> dev.index == 0 && "小星星".equals(current(play)));
        // At index 0, a further previous tap is refused with the first-track toast.
        play.findViewById(R.id.shang_iv).performClick();
        AppDriver.waitForToast(play.getString(R.string.yijingshidiyishou));

        playIv.performClick();
        AppDriver.waitFor("paused", () -> !dev.playing && !playIv.isSelected());
        playIv.performClick();
        AppDriver.waitFor("resumed", () -> dev.playing && playIv.isSelected());

        // the speaker's own button moves on: its reply sets the title
        MqttClient device = new MqttClient(StandIns.BROKER_URL, "test-" + account[2], new MemoryPersistence());
        device.connect();
        device.publish("/ts/d/music/playnext/res/" + account[2],
                "{\"album\":\"101\",\"index\":2,\"state\":\"play\"}".getBytes(), 1, false);
        AppDriver.waitFor("title from reply", () -> "拔萝卜".equals(current(play)));
        device.disconnect();

        // Stars the playing track; the backend's acceptance comes back as the 收藏成功 toast.
        play.findViewById(R.id.shoucan_iv).performClick();
        AppDriver.waitForToast("收藏成功");
        play.findViewById(R.id.play_list_iv).performClick();
        // The playlist opens in a PopupWindow, not an activity, so it is reached through the app
        // shadow's latest popup.
        View popup = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        AppDriver.waitFor("playlist popup", () -> find(popup, "小星星") != null && find(popup, "拔萝卜") != null);

        // the play was reported: it is in the play history
        AppDriver.waitFor("history", () -> HomeActivityTest.call(home, "product/recordList", "product_id",
                String.valueOf(com.ws.hb.utils.SPUtils.get(home, "current_device_id", -1))).getAsJsonArray("list").size() > 0);
    }

    /**
     * Reads the title line of a play screen; CollectPlayActivity uses the same view id.
     */
    static String current(Activity play) {
        return ((TextView) play.findViewById(R.id.current_play_tv)).getText().toString();
    }
}
