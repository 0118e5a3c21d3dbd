package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;

import java.lang.reflect.Field;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The launcher's routing once a login is stored (no token → splash is LaunchAppTest's). */
@RunWith(HbTestRunner.class)
public class MainActivityTest {

    /** Logs in on the login screen; returns the class name of the screen the app opens next (not started). */
    private static String logIn(String phone, String password) {
        Activity login = AppDriver.start(LoginActivity.class);
        AppDriver.type(login, R.id.login_phone_et, phone);
        AppDriver.type(login, R.id.password_et, password);
        AppDriver.click(login, R.id.btn);
        AppDriver.waitFor("the next screen", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        return shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Relaunches the app; returns the class name of the screen the launcher routes to. */
    private static String launch() {
        Activity main = AppDriver.start(MainActivity.class);
        AppDriver.waitFor("the launch screen to route", main::isFinishing);
        return shadowOf(AppDriver.app()).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aStoredLoginWithoutDevicesOpensTheDeviceWelcome() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "123456");
        assertEquals(DevWelcomeActivity.class.getName(), logIn(phone, "123456"));
        assertEquals(DevWelcomeActivity.class.getName(), launch());
    }

    /** Token and cached devices open Home; when another phone's login has expired the token, Home's first request
     *  answers code 300 and HomeActivity.onToLogin clears the push alias, toasts and returns to the login screen. */
    @Test
    public void aStoredLoginWithDevicesOpensHomeWhichReturnsToLoginWhenItHasExpired() throws Exception {
        String[] account = Accounts.withDevice();
        assertEquals(HomeActivity.class.getName(), logIn(account[0], account[1]));
        Accounts.login(account[0], account[1]);
        JPushInterface.setAliasAndTags(AppDriver.app(), "stale", new HashSet<String>(), null);

        assertEquals(HomeActivity.class.getName(), launch());
        Activity home = AppDriver.next();
        AppDriver.waitForToast(home.getString(R.string.denglu_shixiao));
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(home.isFinishing());
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("", alias.get(null));
        assertEquals(account[0], ((android.widget.TextView) login.findViewById(R.id.login_phone_et)).getText().toString());
    }
}
