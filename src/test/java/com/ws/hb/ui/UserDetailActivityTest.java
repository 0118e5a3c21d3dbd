/*
 * Drives the user-centre screen end to end for one logged-in user with a device. It opens the
 * screen from the home drawer, changes the nickname, uploads an avatar, clears the cache, follows
 * two menu links and logs out, checking each step on screen and against the backend through
 * Accounts.call. The static helpers fetch the latest popup, press the latest dialog's sure button
 * and drain the main looper, read a TextView's text, and name the next started activity. Every
 * step works on the same detail activity, and logout has to come last because it ends the session
 * that the earlier backend checks use.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.UserInfoUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HbTestRunner.class)
public class UserDetailActivityTest {

    /**
     * Content view of the most recent popup window the application showed. It is looked up again
     * on each call, so a popup shown after an earlier one is the one returned.
     */
    static View popup() {
        return shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
    }

    /**
     * Presses the sure button of the most recent dialog, then idles the main looper so the work
     * posted by the click runs before the caller checks its effect.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each launch can be
     * checked only once and later checks see only later launches.
     */
    static String nextScreen() {
        return shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userCentreFromTheDrawer() throws Exception {
        String[] account = Accounts.withDevice();
        HomeActivity home = AppDriver.logIn(account[0], account[1]);
        AppDriver.click(home, R.id.left_img_toolbar); // opens the drawer
        home.mRootViewLl.performClick();
        // The drawer's root row leads to the user-detail screen, whose phone field shows the
        // account name used to log in.
        Activity detail = AppDriver.next();
        assertEquals(UserDetailActivity.class, detail.getClass());
        assertEquals(account[0], text(detail, R.id.phone_tv));

        // nickname: empty refused, then saved on the backend, here and in the drawer
        AppDriver.click(detail, R.id.ll_2);
        // Saving while the nickname field is still empty must be refused with a prompt before any
        // text is typed.
        popup().findViewById(R.id.save_tv).performClick();
        AppDriver.waitForToast("请输入昵称");
        ((TextView) popup().findViewById(R.id.updata_nickname_iv)).setText("豆豆爸");
        popup().findViewById(R.id.save_tv).performClick();
        AppDriver.waitFor("new name", () -> "豆豆爸".equals(text(detail, R.id.name_tv)));
        assertEquals("豆豆爸", home.mNameTv.getText().toString());
        // The token is kept so the end of the test can show that the backend rejects it after
        // logout.
        String token = (String) SPUtils.get(detail, "token", "");
        // The backend's product listing for the current device (the id defaults to -1 if none is
        // stored) must carry the new nickname as the first entry's name.
        assertEquals("豆豆爸", Accounts.call("product/currentaccount", "token", token, "product_id",
                String.valueOf(SPUtils.get(detail, "current_device_id", -1))).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());

        // avatar from the gallery: uploaded, the stored path serves the picture
        File picture = new File(detail.getCacheDir(), "me.jpg");
        // A small byte array written as the gallery picture. The same bytes must later come back
        // from the picture server byte for byte.
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        Files.write(picture.toPath(), jpeg);
        AppDriver.click(detail, R.id.ll_1);
        popup().findViewById(R.id.pop_active_select).performClick();
        ShadowActivity shadow = shadowOf(detail);
        // Answers the gallery request that the select button started with RESULT_OK and the
        // picture's file URI, as a gallery app would.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        AppDriver.waitFor("avatar stored", () -> !UserInfoUtils.getUserInfo(detail).getImage_address().isEmpty());
        // The stored image address is appended to the hb.pic.url system property to fetch the
        // uploaded file.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("hb.pic.url")
                + UserInfoUtils.getUserInfo(detail).getImage_address()).build()).execute()) {
            assertArrayEquals(jpeg, r.body().bytes());
        }

        // clear cache with its confirm
        AppDriver.click(detail, R.id.ll_5);
        confirm();
        // The cache size label must drop to 0.0KB, and the picture file written into the cache
        // directory must be gone.
        AppDriver.waitFor("cache cleared", () -> "0.0KB".equals(text(detail, R.id.cache_tv)));
        assertFalse(picture.exists());

        // links
        AppDriver.click(detail, R.id.ll_6);
        // Each row only starts an activity. nextScreen consumes each intent, so the two checks
        // cannot see each other's launch.
        assertEquals(FeedBackActivity.class.getName(), nextScreen());
        AppDriver.click(detail, R.id.ll_3);
        assertEquals(UpdatePasswordActivity.class.getName(), nextScreen());

        // log out with its confirm: the session ends on the backend and here
        AppDriver.click(detail, R.id.exit_login_btn);
        confirm();
        // Logout goes through a confirm, so the test waits until a launch is pending.
        // peekNextStartedActivity leaves that intent for nextScreen to read.
        AppDriver.waitFor("login screen", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // The token must read as an empty string. The default of x makes a missing key fail this
        // check as well.
        assertEquals("", SPUtils.get(detail, "token", "x"));
        // The old token must now be rejected by the backend, which Accounts.call reports as an
        // AssertionError.
        assertThrows(AssertionError.class, () -> Accounts.call("members/feedback", "token", token, "content", "x"));
    }
}
