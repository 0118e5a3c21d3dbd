/*
 * Drives the add and edit reminder screen as a user would and checks what the backend stored: a
 * picker dialog, a repeat-days popup and a preset from the list screen, the order of its input
 * checks and how the repeat rows toggle, and editing a reminder seeded through the API. pickTime
 * and tapDays work the dialog and popup; info reads one stored reminder back.
 */
package com.ws.hb.ui;

import static com.ws.hb.ui.TixingActivityTest.addClock;
import static com.ws.hb.ui.TixingActivityTest.clickInRow;
import static com.ws.hb.ui.TixingActivityTest.rows;
import static com.ws.hb.ui.TixingActivityTest.serverClocks;
import static com.ws.hb.ui.TixingActivityTest.storedLogin;
import static com.ws.hb.ui.TixingActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lvfq.pickerview.lib.WheelView;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HbTestRunner.class)
public class AddTixingActivityTest {

    /**
     * Pre-order walk of every view below v, hidden ones too, so the dialog's wheels and buttons
     * are all found.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens the time picker, turns its wheels to h:m and confirms. */
    private static void pickTime(Activity a, int h, int m) {
        // Takes the first two wheels of the latest dialog as hour and minute, then clicks each
        // text view reading 确定; the idle runs what the click posts, so pickTime(a, 7, 5) leaves
        // 07:05 on screen.
        AppDriver.click(a, R.id.time_ll);
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<WheelView> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof WheelView) wheels.add((WheelView) v);
        wheels.get(0).setValue(h);
        wheels.get(1).setValue(m);
        for (View v : views) if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the repeat-days popup and taps the given rows (0 = every day, 1..7 = Monday..Sunday). */
    private static RecyclerView tapDays(Activity a, int... days) {
        AppDriver.click(a, R.id.chongfu_time_ll);
        RecyclerView list = (RecyclerView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recyclerview);
        // Waits for at least eight laid-out rows, every day plus seven weekdays, so each child
        // index matches its row; each tap is idled so the text updates before the next.
        AppDriver.waitFor("day rows", () -> list.getChildCount() >= 8);
        for (int day : days) {
            list.getChildAt(day).findViewById(R.id.root_view_ll).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * login[0] goes as the token and login[1] as member_id; the clock id is sent as a string.
     */
    private static JsonObject info(String[] login, int clockId) {
        return Accounts.call("product/clockInfo", "token", login[0], "member_id", login[1], "clock_id", "" + clockId)
                .getAsJsonObject("data");
    }

    @Test
    public void addFromTheListWithPickerPopupAndPreset() {
        String[] login = storedLogin(Accounts.withDevice());
        Activity list = AppDriver.start(TixingActivity.class);
        // The toolbar button on the list screen starts the add screen.
        AppDriver.click(list, R.id.toolbar_comp);
        Activity add = AppDriver.next();
        assertEquals(add.getString(R.string.tianjiatixing), text(add, R.id.toolbar_title));

        pickTime(add, 7, 5);
        assertEquals("07:05", text(add, R.id.time_tv));
        tapDays(add, 1, 3);
        assertEquals("星期一,星期三", text(add, R.id.chongfu_time_tv));
        AppDriver.type(add, R.id.tixing_content_cet, "吃早饭");
        // The preset fixes the stored name and kind, 吃饭 with bool 2, while the typed text becomes
        // the content.
        AppDriver.click(add, R.id.chifan_ll);
        AppDriver.click(add, R.id.toolbar_comp);

        AppDriver.waitForToast("保存成功");
        // A save finishes the add screen, and the list screen then shows the new row.
        assertTrue(add.isFinishing());
        waitForRows(list, 1);
        assertEquals("07:05", ((TextView) rows(list).getChildAt(0).findViewById(R.id.time_tv)).getText().toString());
        JsonObject saved = info(login, serverClocks(login).get(0).getAsJsonObject().get("clock_id").getAsInt());
        assertEquals("吃饭", saved.get("clock_name").getAsString());
        assertEquals(2, saved.get("bool").getAsInt());
        // type is the JSON array of the tapped weekday rows, here 1 and 3.
        assertEquals("[1,3]", saved.get("type").toString());
        assertEquals("吃早饭", saved.get("content").getAsString());
    }

    @Test
    public void checksInOrderAndRepeatDaysFollowTheToggles() {
        String[] login = storedLogin(Accounts.withDevice());
        Activity add = AppDriver.start(AddTixingActivity.class);
        // The custom choice shows the field for the reminder's own name.
        AppDriver.click(add, R.id.zidingyi_ll);
        assertEquals(View.VISIBLE, add.findViewById(R.id.shijian_ll).getVisibility());
        // Each missing field gets its own toast, checked in order: name, time, repeat days,
        // content; the time is typed straight in, bypassing the picker.
        AppDriver.click(add, R.id.toolbar_comp);
        AppDriver.waitForToast(add.getString(R.string.qingshurruxuyaotianjiadeshijian));
        AppDriver.type(add, R.id.shijian_cet, "散步");
        AppDriver.click(add, R.id.toolbar_comp);
        AppDriver.waitForToast(add.getString(R.string.qingxuanzeshijian));
        AppDriver.type(add, R.id.time_tv, "18:00");
        AppDriver.click(add, R.id.toolbar_comp);
        AppDriver.waitForToast(add.getString(R.string.qingxuanzechongfushijian));

        // every day clears the weekdays; switching it (or the last weekday) off again leaves no repeat
        RecyclerView days = tapDays(add, 1, 2, 0);
        assertEquals("每天", text(add, R.id.chongfu_time_tv));
        assertTrue(days.getChildAt(0).findViewById(R.id.shoucang_iv).isSelected());
        assertFalse(days.getChildAt(1).findViewById(R.id.shoucang_iv).isSelected());
        assertFalse(days.getChildAt(2).findViewById(R.id.shoucang_iv).isSelected());
        tapDays(add, 0);
        assertEquals("", text(add, R.id.chongfu_time_tv));
        // Tapping Monday twice turns it on and off again, so nothing repeats; days is still the
        // list from the first opening.
        tapDays(add, 1, 1);
        assertEquals("", text(add, R.id.chongfu_time_tv));
        assertFalse(days.getChildAt(1).findViewById(R.id.shoucang_iv).isSelected());
        AppDriver.click(add, R.id.toolbar_comp);
        AppDriver.waitForToast(add.getString(R.string.qingxuanzechongfushijian));

        // Every day and then Sunday leaves only Sunday: the weekday tap clears the every-day row.
        tapDays(add, 0, 7);
        assertEquals("星期天", text(add, R.id.chongfu_time_tv));
        AppDriver.click(add, R.id.toolbar_comp);
        AppDriver.waitForToast(add.getString(R.string.qingshurutixingneirong));
        // None of the rejected saves reached the backend.
        assertEquals(0, serverClocks(login).size());

        AppDriver.type(add, R.id.tixing_content_cet, "出门走走");
        AppDriver.click(add, R.id.toolbar_comp);
        AppDriver.waitForToast("保存成功");
        JsonObject saved = info(login, serverClocks(login).get(0).getAsJsonObject().get("clock_id").getAsInt());
        assertEquals("散步", saved.get("clock_name").getAsString());
        // A custom reminder is stored with bool 0 and its typed name.
        assertEquals(0, saved.get("bool").getAsInt());
        assertEquals("[7]", saved.get("type").toString());
    }

    @Test
    public void editAPresetReminderFromItsRow() {
        String[] login = storedLogin(Accounts.withDevice());
        // Seeds one reminder through the API; the edit screen must show its time, Tuesday as the
        // repeat day, the content c and the matching preset selected.
        addClock(login, "喝水", "08:30", 3, "[2]");
        Activity list = AppDriver.start(TixingActivity.class);
        waitForRows(list, 1);
        clickInRow(list, 0, R.id.root_view);
        AppDriver.waitFor("edit screen", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity edit = AppDriver.next();
        assertEquals(edit.getString(R.string.xiugaitixing), text(edit, R.id.toolbar_title));
        assertEquals(edit.getString(R.string.xiugai), text(edit, R.id.toolbar_comp));
        assertEquals("08:30", text(edit, R.id.time_tv));
        assertEquals("星期二", text(edit, R.id.chongfu_time_tv));
        assertEquals("c", text(edit, R.id.tixing_content_cet));
        assertTrue(edit.findViewById(R.id.heshui_iv).isSelected());
        assertFalse(edit.findViewById(R.id.qichuan_iv).isSelected());

        // Only the time changes: the list row turns to 09:00 without reopening the list, while the
        // name, bool and repeat days stay as seeded.
        pickTime(edit, 9, 0);
        AppDriver.click(edit, R.id.toolbar_comp);
        AppDriver.waitForToast("保存成功");
        AppDriver.waitFor("changed row", () -> rows(list).getChildCount() == 1 && "09:00".equals(
                ((TextView) rows(list).getChildAt(0).findViewById(R.id.time_tv)).getText().toString()));
        JsonObject saved = info(login, serverClocks(login).get(0).getAsJsonObject().get("clock_id").getAsInt());
        assertEquals("喝水", saved.get("clock_name").getAsString());
        assertEquals(3, saved.get("bool").getAsInt());
        assertEquals("[2]", saved.get("type").toString());
    }
}
