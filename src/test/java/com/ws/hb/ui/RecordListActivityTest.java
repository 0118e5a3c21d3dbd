package com.ws.hb.ui;

import static com.ws.hb.ui.HomeActivityTest.clickText;
import static com.ws.hb.ui.HomeActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.factory.FragmentFactory;
import com.ws.hb.utils.SPUtils;
import com.ws.standin.DeviceStandIn;
import com.ws.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class RecordListActivityTest {

    @Test
    public void historyRowPlaysOnTheSpeakerAndItsStarCollectsThePlayingTrack() {
        String[] account = Accounts.withDevice();
        HomeActivity home = HomeActivityTest.login(account);
        // -1 is the fallback when no current device was stored at login.
        String pid = String.valueOf(SPUtils.get(home, "current_device_id", -1));
        // played earlier from another phone of the family
        HomeActivityTest.call(home, "product/nowClass", "product_id", pid, "index", "0",
                "playlist", "media/2001.wav|media/2002.wav", "album", "201", "classift", "201");
        // Opens the history from the play-record button on the view of FragmentFactory's index-0
        // fragment.
        FragmentFactory.createFragment(0).getView().findViewById(R.id.bofangjilu_iv).performClick();
        AppDriver.waitFor("history opened", () -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity records = AppDriver.next();
        View root = records.findViewById(android.R.id.content);
        AppDriver.waitFor("played track", () -> find(root, "三只小猪") != null);
        // The same playlist at index 1 is titled 小红帽, which appears only after the list reloads.
        HomeActivityTest.call(home, "product/nowClass", "product_id", pid, "index", "1",
                "playlist", "media/2001.wav|media/2002.wav", "album", "201", "classift", "201");
        ((SmartRefreshLayout) records.findViewById(R.id.refresh_view)).autoRefresh();
        // autoRefresh triggers the layout's refresh handler, which reloads the history.
        AppDriver.waitFor("refreshed", () -> find(root, "小红帽") != null);

        clickText(root, "三只小猪");
        Activity play = AppDriver.next();
        assertTrue(play instanceof CollectPlayActivity);
        DeviceStandIn.Dev dev = StandIns.current().devices.device(account[2]);
        // The two-entry device playlist matches the two files passed to nowClass.
        AppDriver.waitFor("playing", () -> dev.playing && dev.playlist.length == 2 && "三只小猪".equals(PlayActivityTest.current(play)));
        AppDriver.waitFor("the play button shows playing", () -> play.findViewById(R.id.play_iv).isSelected());
        // Tapping play while playing pauses the device.
        play.findViewById(R.id.play_iv).performClick();
        AppDriver.waitFor("paused on the device", () -> !dev.playing);
        play.findViewById(R.id.shoucan_iv).performClick();
        AppDriver.waitForToast("收藏成功");
        // The first collection entry is directory 2001, the track behind media/2001.wav that was
        // playing.
        assertEquals(2001, HomeActivityTest.call(home, "collection/getCollection", "product_id", pid, "type", "1", "page", "1")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("directory_id").getAsInt());
    }
}
