package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logInWithABoundDeviceOpensHome() {
        String[] account = Accounts.withDevice();
        Activity login = AppDriver.start(LoginActivity.class);
        AppDriver.type(login, R.id.login_phone_et, account[0]);
        AppDriver.type(login, R.id.password_et, account[1]);
        AppDriver.click(login, R.id.btn);
        AppDriver.waitFor("home", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity home = AppDriver.next();
        assertTrue(home instanceof HomeActivity);
        assertEquals(account[2], SPUtils.get(home, "device_sn", ""));
        System.out.println(AppDriver.dump(home.findViewById(android.R.id.content)));
    }
}
