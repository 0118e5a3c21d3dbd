/*
 * Tests the change-password form, where fill types all three fields, presses btn and waits for the
 * expected toast. The first test runs without logging in and checks each refusal. The second
 * changes the password on the server and then logs in with the new one.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class UpdatePasswordActivityTest {

    private static void fill(Activity a, String old, String pw1, String pw2, String toast) {
        AppDriver.type(a, R.id.old_password_et, old);
        AppDriver.type(a, R.id.new_password_et, pw1);
        AppDriver.type(a, R.id.new_new_password_et, pw2);
        AppDriver.click(a, R.id.btn);
        AppDriver.waitForToast(toast);
    }

    @Test
    public void fiveChecksInOrder() {
        Activity a = AppDriver.start(UpdatePasswordActivity.class);
        // Checks come in order: old given, new given, repeat given, new unlike old, then both new
        // entries equal.
        fill(a, "", "", "", "请输入旧密码");
        fill(a, "123456", "", "x", "请输入新密码");
        fill(a, "123456", "654321", "", "请再次输入新密码");
        fill(a, "123456", "123456", "123456", "新密码与旧密码相同");
        fill(a, "123456", "654321", "654320", "两次输入的新密码不一致");
    }

    @Test
    public void changedPasswordEndsTheSessionAndLogsIn() {
        String[] account = Accounts.withDevice();
        AppDriver.logIn(account[0], account[1]);
        Activity a = AppDriver.start(UpdatePasswordActivity.class);
        // A wrong old password is refused by name before the real change.
        fill(a, "000000", "654321", "654321", "原密码错误");
        fill(a, account[1], "654321", "654321", "修改成功");
        // A successful change clears the stored token to empty and opens the login screen.
        assertEquals("", SPUtils.get(a, "token", "x"));
        assertEquals(LoginActivity.class.getName(), UserDetailActivityTest.nextScreen());
        Activity next = AppDriver.logIn(account[0], "654321");
        assertEquals(HomeActivity.class, next.getClass());
    }
}
