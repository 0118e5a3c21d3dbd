/*
 * Drives the incoming-call screen. answerACall logs in, has the StandIns devices ring the
 * account's device, taps answer and checks that the live player opens and the caller's TUTK id is
 * stored. It is public static so other tests can reach the player through a real call. The second
 * test starts the screen directly for an SN that no account has bound, so answering shows the
 * R.string.shebeibuzaixian toast and rejecting finishes the screen.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.base.library.util.JsonUtil;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.entity.CallerBean;
import com.ws.hb.utils.SPUtils;
import com.ws.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(HbTestRunner.class)
public class CallingActivityTest {

    /** The device of the logged-in account calls; the call is answered; returns the live player it opens. */
    public static TUTKPlayerActivity answerACall(String[] account) {
        // Gives every data source a 300 ms media info with no prepare delay, so ShadowMediaPlayer
        // can prepare and play the ring sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        AppDriver.logIn(account);
        // account[2] is the device SN; ringing it is what brings up CallingActivity.
        StandIns.current().devices.ring(account[2]);
        CallingActivity calling = AppDriver.nextOf(CallingActivity.class);
        AppDriver.click(calling, R.id.jieting_tv);
        TUTKPlayerActivity player = AppDriver.nextOf(TUTKPlayerActivity.class);
        // account[3] is the TUTK id that answering must save under tutk_id.
        assertEquals(account[3], SPUtils.get(calling, "tutk_id", ""));
        assertTrue(calling.isFinishing());
        return player;
    }

    @Test
    public void aCallFromTheDeviceIsAnsweredIntoTheLivePlayerOfThatDevice() {
        String[] account = Accounts.withDevice();
        TUTKPlayerActivity player = answerACall(account);
        assertEquals(account[2], player.getIntent().getStringExtra("sn"));
    }

    @Test
    public void anUnansweredRequestTimesOutAndRejectingEndsTheCall() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent intent = new Intent(AppDriver.app(), CallingActivity.class)
                .putExtra("info", JsonUtil.parseJsonToBean("{\"sn\":\"SN-NOBODY\",\"relation\":\"妈妈\"}", CallerBean.class));
        CallingActivity calling = AppDriver.start(intent);
        AppDriver.click(calling, R.id.jieting_tv);
        AppDriver.waitForToast(calling.getString(R.string.shebeibuzaixian));
        AppDriver.click(calling, R.id.jujue_tv);
        AppDriver.waitFor("the call ended", calling::isFinishing);
    }
}
