/*
 * Checks the collection list. Two items are collected through the backend with the app's own
 * session, and the list screen is opened from the first fragment's collection icon. Each item is
 * then cancelled by a long press and a confirm in the dialog. count asks the backend for page 1 of
 * one type, so each cancel is checked on the server and not only on screen. Type 1 rows sit on the
 * pager's first tab and type 2 rows on the second.
 */
package com.ws.hb.ui;

import static com.ws.hb.ui.HomeActivityTest.find;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.custom_view.MyDialog;
import com.ws.hb.factory.FragmentFactory;
import com.ws.hb.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HbTestRunner.class)
public class CollectionListActivityTest {

    /** Collects content for the account's current device as another phone of the family would. */
    public static void collect(Activity a, String pid, String id, String type) {
        HomeActivityTest.call(a, "collection/collection", "product_id", pid, "content_id", id, "type", type);
    }

    static int count(Activity a, String pid, String type) {
        // Only page 1 is counted, which is enough for the one or two items the test collects.
        return HomeActivityTest.call(a, "collection/getCollection", "product_id", pid, "type", type, "page", "1").getAsJsonArray("list").size();
    }

    @Test
    public void collectedTracksAndAlbumsAndLongPressCancels() {
        String[] account = Accounts.withDevice();
        HomeActivity home = HomeActivityTest.login(account);
        // product_id travels as text, so the stored number is turned into a String; -1 is read
        // back only if nothing is stored.
        String pid = String.valueOf(SPUtils.get(home, "current_device_id", -1));
        collect(home, pid, "1001", "1");
        collect(home, pid, "201", "2");
        FragmentFactory.createFragment(0).getView().findViewById(R.id.soucang_iv).performClick();
        Activity list = AppDriver.next();
        View root = list.findViewById(android.R.id.content);
        AppDriver.waitFor("collected track", () -> find(root, "小星星") != null);

        // The matching text view is not long-clickable itself, so the walk climbs parents until it
        // reaches the row that carries the long-press handler.
        View row = (View) find(root, "小星星").getParent();
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).getRighrButton().performClick();
        // The toast confirms the screen's cancel; count then checks that the backend holds no
        // type-1 item.
        AppDriver.waitForToast(list.getString(R.string.quxiaoguangzhuchenggong));
        assertEquals(0, count(home, pid, "1"));

        ((ViewPager) list.findViewById(R.id.service_content_vp_tab_pager)).setCurrentItem(1);
        AppDriver.waitFor("collected album", () -> find(root, "睡前故事") != null);
        row = (View) find(root, "睡前故事").getParent();
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).getRighrButton().performClick();
        // For the album, only the backend count is awaited, polling until the cancel has reached
        // the server.
        AppDriver.waitFor("album cancelled", () -> count(home, pid, "2") == 0);
    }
}
