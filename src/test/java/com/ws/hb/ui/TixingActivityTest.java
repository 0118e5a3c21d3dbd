/*
 * Exercises the reminder list screen against the live API. Reminders are created over HTTP the way
 * another phone of the account would. The screen is then checked for listing them, toggling them
 * on and off, pull refresh, deleting marked rows or all rows after a confirm dialog, and dropping
 * a list answer that comes after the screen is destroyed. Static helpers set up a stored login,
 * post reminders, read the server's list and reach the RecyclerView's rows.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(HbTestRunner.class)
public class TixingActivityTest {

    @Test
    public void aListAnsweredAfterTheScreenIsLeftIsDropped() throws Exception {
        storedLogin(Accounts.withDevice());
        ActivityController<TixingActivity> screen = Robolectric.buildActivity(TixingActivity.class).create();
        // Destroyed right after create, before the list request can answer.
        screen.destroy(); // left before the list came
        // One second lets the answer arrive, then the main looper is drained; no toast at all
        // shows the late answer was dropped.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Logs in as a phone that logged in before (the stored login the app opens the list with); returns {token, member_id, product_id}. */
    static String[] storedLogin(String[] account) {
        JsonObject user = Accounts.storeLogin(AppDriver.app(), account[0], account[1]);
        String token = user.get("token").getAsString();
        // get(0) needs at least one product on the account; the first one becomes the current
        // device.
        int product = Accounts.call("product/index", "token", token, "account", account[0])
                .getAsJsonArray("list").get(0).getAsJsonObject().get("product_id").getAsInt();
        // Stored under current_device_id, the key storedLoginOf and baby lookups read back.
        SPUtils.put(AppDriver.app(), "current_device_id", product);
        return new String[] {token, user.get("member_id").getAsString(), String.valueOf(product)};
    }

    /** Adds a reminder as another phone of the same account would (JSON body, as the app sends it). */
    static void addClock(String[] login, String name, String time, int bool, String type) {
        // member_id, product_id, bool and type go in without quotes, so type must already be JSON
        // text such as "[0]".
        String json = "{\"token\":\"" + login[0] + "\",\"member_id\":" + login[1] + ",\"product_id\":" + login[2]
                + ",\"clock_name\":\"" + name + "\",\"clock_time\":\"" + time + "\",\"content\":\"c\",\"bool\":" + bool
                + ",\"type\":" + type + "}";
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("hb.api.url") + "product/clock")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute()) {
            // Success means the body contains 200 anywhere. An IOException becomes an
            // AssertionError, so callers need no throws clause.
            assertTrue(r.body().string().contains("200"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonArray serverClocks(String[] login) {
        return Accounts.call("product/clockList", "token", login[0], "member_id", login[1], "product_id", login[2])
                .getAsJsonArray("list");
    }

    static RecyclerView rows(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview);
    }

    static void waitForRows(Activity a, int n) {
        // Both counts must match, because callers reach rows through getChildAt, which sees only
        // laid-out children.
        AppDriver.waitFor(n + " rows", () -> rows(a).getAdapter().getItemCount() == n && rows(a).getChildCount() == n);
    }

    static void clickInRow(Activity a, int row, int id) {
        rows(a).getChildAt(row).findViewById(id).performClick();
        // Idles the main looper so work the click posted there has run before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void remindersFromHomeListAndSwitchOnOff() {
        String[] account = Accounts.withDevice();
        Activity login = AppDriver.start(LoginActivity.class);
        AppDriver.type(login, R.id.login_phone_et, account[0]);
        AppDriver.type(login, R.id.password_et, account[1]);
        AppDriver.click(login, R.id.btn);
        AppDriver.waitFor("home", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity home = AppDriver.next();
        // Reads the ids the app stored at login instead of storing a new login, so the running
        // session is left as it is.
        String[] ids = storedLoginOf();
        // Added after home is up, so the list has to fetch it when opened.
        addClock(ids, "起床", "07:30", 1, "[0]");

        AppDriver.click(home, R.id.main_pager3);
        AppDriver.waitFor("baby tab", () -> home.findViewById(R.id.tixing_ll) != null);
        AppDriver.click(home, R.id.tixing_ll);
        Activity list = AppDriver.next();
        assertTrue(list instanceof TixingActivity);
        waitForRows(list, 1);
        assertEquals("07:30", ((TextView) rows(list).getChildAt(0).findViewById(R.id.time_tv)).getText().toString());
        // A selected switch_2_iv means on. After each tap the server's status must follow, 0 for
        // off and 1 for on.
        assertTrue(rows(list).getChildAt(0).findViewById(R.id.switch_2_iv).isSelected());

        clickInRow(list, 0, R.id.switch_2_iv);
        AppDriver.waitFor("switched off", () -> !rows(list).getChildAt(0).findViewById(R.id.switch_2_iv).isSelected());
        assertEquals(0, serverClocks(ids).get(0).getAsJsonObject().get("status").getAsInt());
        clickInRow(list, 0, R.id.switch_2_iv);
        AppDriver.waitFor("switched on", () -> rows(list).getChildAt(0).findViewById(R.id.switch_2_iv).isSelected());
        assertEquals(1, serverClocks(ids).get(0).getAsJsonObject().get("status").getAsInt());

        addClock(ids, "睡觉", "20:30", 5, "[0]");
        ((SmartRefreshLayout) list.findViewById(R.id.refresh_view)).autoRefresh();
        waitForRows(list, 2);
        assertEquals("20:30", ((TextView) rows(list).getChildAt(1).findViewById(R.id.time_tv)).getText().toString());
    }

    /** The ids of the login the app stored (token, member, device) without touching the stored state. */
    private static String[] storedLoginOf() {
        String token = (String) SPUtils.get(AppDriver.app(), "token", "");
        String member = UserInfoUtils.getUserInfo(AppDriver.app()).getMember_id();
        // current_device_id falls back to -1 when unset, and that value is passed on as the
        // product id.
        return new String[] {token, member, String.valueOf(SPUtils.get(AppDriver.app(), "current_device_id", -1))};
    }

    @Test
    public void deleteMarkedRowsOrAllAfterConfirm() {
        String[] login = storedLogin(Accounts.withDevice());
        addClock(login, "起床", "07:00", 1, "[0]");
        addClock(login, "吃饭", "12:00", 2, "[0]");
        addClock(login, "睡觉", "21:00", 5, "[0]");
        Activity list = AppDriver.start(TixingActivity.class);
        waitForRows(list, 3);

        // Clears the dialog record so the null check below proves that no dialog opened.
        ShadowDialog.reset();
        AppDriver.click(list, R.id.delete_tv);
        // Delete with nothing marked only shows a toast.
        AppDriver.waitForToast(list.getString(R.string.qingxuanzexuyaoshanchu));
        assertNull(ShadowDialog.getLatestDialog());

        // switch_1_iv marks a row for deletion; row 1 is 12:00, as the remaining times below show.
        clickInRow(list, 1, R.id.switch_1_iv);
        AppDriver.click(list, R.id.delete_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.dump(confirm.findViewById(R.id.content_tv)).contains("是否删除选中的闹钟"));
        confirm.findViewById(R.id.cancle_tv).performClick();
        // Cancel leaves all three reminders on the server.
        assertEquals(3, serverClocks(login).size());

        AppDriver.click(list, R.id.delete_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        waitForRows(list, 2);
        JsonArray left = serverClocks(login);
        assertEquals("07:00", left.get(0).getAsJsonObject().get("clock_time").getAsString());
        assertEquals("21:00", left.get(1).getAsJsonObject().get("clock_time").getAsString());

        // quanxuan_tv marks every row, so confirming deletes what is left and the server list ends
        // empty.
        AppDriver.click(list, R.id.quanxuan_tv);
        AppDriver.click(list, R.id.delete_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        waitForRows(list, 0);
        assertEquals(0, serverClocks(login).size());
    }
}
