/*
 * Covers password reset. The first test goes from the launcher through splash and login to the
 * reset screen, which receives the phone typed at login. It reads the SMS code from the StandIns
 * backend, sets a new password and logs in with it, landing on the welcome screen of an account
 * with no device. The second test feeds rows of field values to
 * ReigsterActivityTest.refusesInOrder, each row expecting the next validation toast, then sends a
 * code that differs from the real one to get the backend's error.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HbTestRunner.class)
public class ForgetActivityTest {

    /** Launcher → splash → login → forgot password (SMS code, new password) → back on login → log in with it. */
    @Test
    public void resetThePasswordFromTheStartThenLogInWithIt() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "old-pass");
        Activity main = AppDriver.start(MainActivity.class);
        // MainActivity routes by itself and finishes; the splash screen is the next activity.
        AppDriver.waitFor("the launch screen to route", main::isFinishing);
        Activity splash = AppDriver.next();
        AppDriver.click(splash, R.id.login_tv);
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        AppDriver.type(login, R.id.login_phone_et, phone);
        AppDriver.click(login, R.id.forget_password_tv);

        Activity forget = AppDriver.next();
        assertTrue(forget instanceof ForgetActivity);
        assertEquals(phone, text(forget, R.id.register_phone_et));
        AppDriver.click(forget, R.id.get_yanzyengma_tv);
        // Asking for a code turns the same button into a countdown, which shows the request went
        // out.
        AppDriver.waitFor("the countdown", () -> text(forget, R.id.get_yanzyengma_tv).startsWith("倒计时"));
        AppDriver.type(forget, R.id.yangzhengma_et, StandIns.current().backend.smsCode(phone));
        AppDriver.type(forget, R.id.password_et, "new-pass");
        AppDriver.click(forget, R.id.zhuce_btn);
        AppDriver.waitForToast("修改成功");
        assertTrue(forget.isFinishing());

        AppDriver.type(login, R.id.password_et, "new-pass");
        AppDriver.click(login, R.id.btn);
        // The next screen after login is only peeked until it exists, then taken to check its
        // class.
        AppDriver.waitFor("the next screen", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        assertEquals(DevWelcomeActivity.class.getName(),
                shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** ReigsterPresenter.forgetPassword checks emptiness of all three fields before the phone format and length. */
    @Test
    public void forgetPasswordChecksRunInTheirOrderAndAWrongCodeShowsTheBackendsMessage() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "123456");
        Activity forget = AppDriver.start(ForgetActivity.class);
        // With no phone typed, the code request is refused at once, so the toast is read without
        // waiting.
        AppDriver.click(forget, R.id.get_yanzyengma_tv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Each row holds phone, code, password and the expected toast. 1234 passes the empty
        // checks but fails the phone format, and a five-character password fails only once the
        // phone is valid.
        String[][] steps = {
                {"", "", "", "请输入手机号"},
                {"1234", "", "", "请输入验证码"},
                {"1234", "0000", "", "请输入密码"},
                {"1234", "0000", "12345", "请输入正确的手机号"},
                {phone, "0000", "12345", "密码最少输入六位数"},
        };
        ReigsterActivityTest.refusesInOrder(forget, steps);
        // A real code is requested so the backend holds one; the typed code differs from it, and
        // is 0001 if the real code happens to be 0000.
        Accounts.call("login/sms_code", "account", phone);
        String code = StandIns.current().backend.smsCode(phone);
        AppDriver.type(forget, R.id.yangzhengma_et, code.equals("0000") ? "0001" : "0000");
        AppDriver.type(forget, R.id.password_et, "654321");
        AppDriver.click(forget, R.id.zhuce_btn);
        AppDriver.waitForToast("验证码错误");
        // A wrong code leaves the reset screen open.
        assertTrue(!forget.isFinishing());
        // Logging in with the old password is expected to succeed, since the reset did not happen.
        Accounts.login(phone, "123456");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
