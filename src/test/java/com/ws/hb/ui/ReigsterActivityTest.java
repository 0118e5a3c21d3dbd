package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.standin.StandIns;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HbTestRunner.class)
public class ReigsterActivityTest {

    /** Launcher → splash → register with the SMS code → login screen → log in (no device yet) → device welcome. */
    @Test
    public void registerFromTheStartThenLogIn() {
        Activity main = AppDriver.start(MainActivity.class);
        // The launcher finishes once it has routed, and with no stored login the screen it opens
        // is taken as the splash.
        AppDriver.waitFor("the launch screen to route", main::isFinishing);
        Activity splash = AppDriver.next();
        AppDriver.click(splash, R.id.register_tv);
        Activity register = AppDriver.next();
        assertTrue(register instanceof ReigsterActivity);

        String phone = Accounts.newPhone();
        AppDriver.type(register, R.id.register_phone_et, phone);
        // A valid phone starts the countdown on the button, which is awaited before the code is
        // read.
        AppDriver.click(register, R.id.get_yanzyengma_tv);
        AppDriver.waitFor("the countdown", () -> label(register).startsWith("倒计时"));
        AppDriver.type(register, R.id.yangzhengma_et, StandIns.current().backend.smsCode(phone));
        AppDriver.type(register, R.id.password_et, "abc123");
        AppDriver.click(register, R.id.zhuce_btn);
        AppDriver.waitForToast("注册成功");
        // A successful registration closes this screen and opens the login screen next.
        assertTrue(register.isFinishing());

        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        AppDriver.type(login, R.id.login_phone_et, phone);
        AppDriver.type(login, R.id.password_et, "abc123");
        AppDriver.click(login, R.id.btn);
        AppDriver.waitFor("the next screen", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        // A fresh account has no bound device, so the login routes to DevWelcomeActivity.
        assertEquals(DevWelcomeActivity.class.getName(),
                shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeIsRefusedForBadPhonesAndDuringTheCountdown() {
        Activity register = AppDriver.start(ReigsterActivity.class);
        AppDriver.click(register, R.id.get_yanzyengma_tv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits are refused as a malformed phone number.
        AppDriver.type(register, R.id.register_phone_et, "1234567890");
        AppDriver.click(register, R.id.get_yanzyengma_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = Accounts.newPhone();
        AppDriver.type(register, R.id.register_phone_et, phone);
        AppDriver.click(register, R.id.get_yanzyengma_tv);
        AppDriver.waitFor("the countdown", () -> label(register).startsWith("倒计时"));
        String first = StandIns.current().backend.smsCode(phone);
        AppDriver.click(register, R.id.get_yanzyengma_tv);
        assertEquals("请耐心等待一会", ShadowToast.getTextOfLatestToast());

        // Advancing the main looper 61 seconds lets the countdown run out and restores the
        // button's label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", label(register));
        assertEquals(first, StandIns.current().backend.smsCode(phone));
        AppDriver.click(register, R.id.get_yanzyengma_tv);
        AppDriver.waitFor("a second countdown", () -> label(register).startsWith("倒计时"));
    }

    /** The register checks run in the code's order; a wrong code is answered by the backend and the screen stays. */
    @Test
    public void registerChecksRunInOrderAndAWrongCodeShowsTheBackendsMessage() {
        Activity register = AppDriver.start(ReigsterActivity.class);
        String phone = Accounts.newPhone();
        // Each row fills in one more field; the last uses a five-character password to hit the
        // six-character minimum.
        String[][] steps = {
                {"", "", "", "请输入手机号"},
                {"1234", "", "", "请输入正确的手机号"},
                {phone, "", "", "请输入验证码"},
                {phone, "0000", "", "请输入密码"},
                {phone, "0000", "12345", "密码最少输入六位数"},
        };
        refusesInOrder(register, steps);
        // Requests a code through the backend so that a real code exists for this phone.
        Accounts.call("login/sms_code", "account", phone);
        String code = StandIns.current().backend.smsCode(phone);
        // Chooses whichever of 0000 and 0001 is sure to differ from the issued code, so the form
        // passes its local checks and only the backend refuses it.
        AppDriver.type(register, R.id.yangzhengma_et, code.equals("0000") ? "0001" : "0000");
        AppDriver.type(register, R.id.password_et, "123456");
        AppDriver.click(register, R.id.zhuce_btn);
        AppDriver.waitForToast("验证码错误");
        // get consumes any queued intent; null means registration opened nothing.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        assertTrue(!register.isFinishing());
    }

    /** Each row {phone, code, password, toast}: typed into the register form (ForgetActivity's too) and submitted,
     *  the toast that refuses it. */
    static void refusesInOrder(Activity form, String[][] steps) {
        // All three fields are retyped on every row, so values from earlier rows never carry over.
        for (String[] s : steps) {
            AppDriver.type(form, R.id.register_phone_et, s[0]);
            AppDriver.type(form, R.id.yangzhengma_et, s[1]);
            AppDriver.type(form, R.id.password_et, s[2]);
            AppDriver.click(form, R.id.zhuce_btn);
            // Read straight after the click without waiting, so each of these refusals must be
            // shown during the click itself.
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Text of the code button: 获取验证码 when idle, and starting with 倒计时 during the countdown.
     */
    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.get_yanzyengma_tv)).getText().toString();
    }
}
