/*
 * Opens device info from the settings screen of an account with a device, and checks that it shows
 * that device's SN and unit type 001.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class DeviceInfoActivityTest {

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDeviceFromItsSettings() {
        String[] account = Accounts.withDevice();
        Activity detail = DeviceDetailActivityTest.settings(DeviceDetailActivityTest.home(account[0], account[1]));
        AppDriver.click(detail, R.id.device_info_ll);
        Activity info = AppDriver.next();
        assertEquals(account[2], text(info, R.id.device_sn_tv));
        assertEquals("001", text(info, R.id.shebei_leixing_tv));
    }
}
