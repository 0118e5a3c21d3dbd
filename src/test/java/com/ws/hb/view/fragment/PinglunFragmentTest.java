package com.ws.hb.view.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.db.DBUtils;
import com.ws.hb.ui.CallingActivityTest;
import com.ws.hb.utils.SPUtils;
import com.ws.standin.DeviceStandIn;
import com.ws.standin.StandIns;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class PinglunFragmentTest {

    /** Shows a new text screen in the live player that creates it (its pager leaves it out). */
    private static PinglunFragment show(FragmentActivity host) {
        PinglunFragment f = new PinglunFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void emptyTextIsRefusedATextReachesTheDeviceAndItsHistoryIsKeptPerDevice() {
        String[] account = Accounts.withDevice();
        FragmentActivity host = CallingActivityTest.answerACall(account);
        PinglunFragment screen = show(host);
        EditText input = screen.getView().findViewById(R.id.circleEt);
        // Input made only of spaces counts as empty.
        input.setText("   ");
        screen.getView().findViewById(R.id.sendIv).performClick();
        AppDriver.waitForToast("评论内容不能为空...");

        input.setText("宝宝晚安");
        screen.getView().findViewById(R.id.sendIv).performClick();
        // The input is cleared as soon as the text is sent.
        assertEquals("", input.getText().toString());
        DeviceStandIn.Dev dev = StandIns.current().devices.device(account[2]);
        AppDriver.waitFor("the text at the device", () -> {
            synchronized (dev.texts) {
                return !dev.texts.isEmpty();
            }
        });
        AppDriver.waitFor("the history saved", () -> DBUtils.getMessageInfo(account[2]) != null);
        // The list is copied under its own lock, so the comparison sees a fixed snapshot of what
        // the device received.
        synchronized (dev.texts) {
            assertEquals(Collections.singletonList("宝宝晚安"), new ArrayList<>(dev.texts));
        }

        View same = show(host).getView();
        AppDriver.waitFor("the history shown again", () -> AppDriver.dump(same).contains("宝宝晚安"));
        // Storing an unknown device_sn gives the next screen an empty history.
        SPUtils.put(host, "device_sn", account[2] + "X");
        PinglunFragment other = show(host);
        assertEquals(0, ((RecyclerView) other.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // a text screen closed while the player stays: the player's later layouts are none of its business
        host.getSupportFragmentManager().beginTransaction().remove(other).commitNow();
        host.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }
}
