/*
 * Tests editing baby details from the baby tab, and in the form opened with the type extra
 * add_info. Results are confirmed by reading the server's record through heart/babyInfo.
 * pickBirthday walks the picker dialog's view tree to find its wheels and its confirm label, turns
 * the wheels, then confirms.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lvfq.pickerview.lib.WheelView;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HbTestRunner.class)
public class UpdateBabyInfoActivityTest {

    /**
     * Pre-order walk that adds each view and then each child subtree in index order, so the wheels
     * come out in the order they sit in the tree.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens the birthday picker, turns its wheels to the date and presses 确定. */
    static void pickBirthday(Activity a, int year, int month, int day) {
        AppDriver.click(a, R.id.bron_date_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        List<WheelView> wheels = new ArrayList<>();
        views(picker.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof WheelView) wheels.add((WheelView) v);
            // Tags the confirm label so it can be found again and clicked once the wheels are set.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.setTag("ok");
        }
        // The wheels are taken as year, month, day in tree order. Year index 0 is 1950, and months
        // and days are 1-based; for example, 2021-03-05 sets 71, 2 and 4.
        wheels.get(0).setValue(year - 1950);
        wheels.get(1).setValue(month - 1);
        wheels.get(2).setValue(day - 1);
        picker.getWindow().getDecorView().findViewWithTag("ok").performClick();
        // Lets the picker's result reach the form before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject baby(Activity a) {
        // -1 goes out as product_id when no device is stored.
        return Accounts.call("heart/babyInfo", "token", (String) SPUtils.get(a, "token", ""),
                "product_id", String.valueOf(SPUtils.get(a, "current_device_id", -1))).getAsJsonObject("data");
    }

    @Test
    public void editFromTheBabyTabShowsTheNewValues() {
        String[] account = Accounts.withDevice();
        Activity home = AppDriver.logIn(account[0], account[1]);
        // The baby is created straight through the API before the tab is opened.
        Accounts.call("heart/babyAdd", "token", (String) SPUtils.get(home, "token", ""), "product_id",
                String.valueOf(SPUtils.get(home, "current_device_id", -1)), "baby_name", "小宝", "birthday", "2020-01-01",
                "sex", "1", "relation", "0");
        // The tab is opened only after HomeActivity has loaded its device info.
        AppDriver.waitFor("device list", () -> ((HomeActivity) home).mDevice_info != null);
        AppDriver.click(home, R.id.main_pager3);
        AppDriver.waitFor("baby tab", () -> "小宝".equals(UserDetailActivityTest.text(home, R.id.nickname_iv)));
        AppDriver.click(home, R.id.rc_layout);
        Activity edit = AppDriver.next();
        assertEquals("爸爸", UserDetailActivityTest.text(edit, R.id.baobao_guanxi_tv));
        // An empty name is refused with a toast when toolbar_comp is pressed.
        AppDriver.type(edit, R.id.name_tv, "");
        AppDriver.click(edit, R.id.toolbar_comp);
        AppDriver.waitForToast("请输入宝宝名称");
        AppDriver.type(edit, R.id.name_tv, "大宝");
        // December 31 of the current year is refused with a toast, and the date field keeps
        // 2020-01-01.
        pickBirthday(edit, Calendar.getInstance().get(Calendar.YEAR), 12, 31);
        AppDriver.waitForToast("您选的时间不规范");
        assertEquals("2020-01-01", UserDetailActivityTest.text(edit, R.id.bron_date_tv));
        pickBirthday(edit, 2021, 3, 5);
        AppDriver.click(edit, R.id.sex_women_tv);
        AppDriver.click(edit, R.id.toolbar_comp);
        AppDriver.waitFor("tab shows the new name", () -> "大宝".equals(UserDetailActivityTest.text(home, R.id.nickname_iv)));
        assertEquals("2021-03-05", UserDetailActivityTest.text(home, R.id.born_date_tv));
        // Choosing sex_women_tv is saved as sex 2.
        assertEquals(2, baby(home).get("sex").getAsInt());
    }

    @Test
    public void afterBindingChecksThenSavesAndGoesHome() throws Exception {
        String[] account = Accounts.withDevice();
        AppDriver.logIn(account[0], account[1]);
        Activity edit = AppDriver.start(new Intent(AppDriver.app(), UpdateBabyInfoActivity.class).putExtra("type", "add_info"));
        // The add_info form saves with btn and checks name, then birthday, then relation, with one
        // toast for each.
        AppDriver.click(edit, R.id.btn);
        AppDriver.waitForToast("请输入宝宝名称");
        AppDriver.type(edit, R.id.name_tv, "二宝");
        AppDriver.click(edit, R.id.btn);
        AppDriver.waitForToast("请输入宝宝生日");
        pickBirthday(edit, 2022, 6, 1);
        AppDriver.click(edit, R.id.btn);
        AppDriver.waitForToast("请选择与宝宝的关系");

        AppDriver.click(edit, R.id.guangxi_ll);
        ViewGroup list = UserDetailActivityTest.popup().findViewById(R.id.recyclerview);
        // The popup's list is measured and laid out by hand so its rows exist. Child 1 is the
        // second choice, which the server stores as relation 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();
        assertEquals("妈妈", UserDetailActivityTest.text(edit, R.id.baobao_guanxi_tv));

        File picture = new File(edit.getCacheDir(), "baby.jpg");
        // A six-byte file in the cache is what the picker hands back.
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 9, 9, (byte) 0xff, (byte) 0xd9});
        AppDriver.click(edit, R.id.rc_layout);
        UserDetailActivityTest.popup().findViewById(R.id.pop_active_select).performClick();
        ShadowActivity shadow = shadowOf(edit);
        // Answers the chooser the app started for a result with RESULT_OK and the file's URI.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        AppDriver.click(edit, R.id.btn);
        // Saving opens HomeActivity. The server record must then hold every value entered and a
        // non-empty head image.
        AppDriver.waitFor("home", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), UserDetailActivityTest.nextScreen());
        JsonObject baby = baby(edit);
        assertEquals("二宝", baby.get("baby_name").getAsString());
        assertEquals("2022-06-01", baby.get("birthday").getAsString());
        assertEquals(1, baby.get("relation").getAsInt());
        assertFalse(baby.get("headimg").getAsString().isEmpty());
    }
}
