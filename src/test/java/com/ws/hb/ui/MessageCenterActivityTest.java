/*
 * Robolectric tests of the message list, covering page-by-page loading, pull-to-refresh, and
 * edit-mode selection and deletion. drag() fakes a finger gesture on the refresh layout, idling
 * the main looper before and after it, so that the layout's load-more or refresh handler runs.
 * Messages are created by binding extra devices through the backend, since each binding leaves one
 * message.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class MessageCenterActivityTest {

    private static int rows(Activity a) {
        // No footer tile here, so the count equals the number of messages shown.
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    /** Drags the list by dy pixels (negative: up, to load more; positive: down, to refresh). */
    private static void drag(Activity a, float dy) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The list is scrolled to its last row before a pull up and to its first before a pull
        // down, so that the gesture starts at the edge where the pull applies.
        list.scrollToPosition(dy < 0 ? rows(a) - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = a.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The start points keep the finger on screen: dy = -300 moves from 400 to 100, and dy =
        // 300 moves from 10 to 310.
        float y = dy < 0 ? 400 : 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Four moves of dy/4 each, 10 ms apart; for dy = -300, y runs 325, 250, 175, 100.
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesLoadMoreUntilTheEndAndRefresh() {
        String[] account = Accounts.withDevice();
        JsonObject user = Accounts.login(account[0], account[1]);
        // Together with the message left by the account's own binding, this gives 25 messages.
        for (int i = 0; i < 24; i++) { // each binding leaves a message: 25 in all
            Accounts.call("product/binding", "token", user.get("token").getAsString(), "member_id",
                    user.get("member_id").getAsString(), "sn", account[2] + "M" + i, "tutk_id", "T" + i, "product_name", "n");
        }
        AppDriver.logIn(account[0], account[1]);
        Activity a = AppDriver.start(MessageCenterActivity.class);
        // Pages hold 10 messages, so the three loads give 10, 20 and then 25 (the last page has
        // 5).
        AppDriver.waitFor("page 1", () -> rows(a) == 10);
        drag(a, -300);
        AppDriver.waitFor("page 2", () -> rows(a) == 20);
        drag(a, -300);
        AppDriver.waitFor("page 3", () -> rows(a) == 25);
        drag(a, -300);
        // A fourth pull finds nothing more, and the footer text is found by searching the dumped
        // view tree.
        AppDriver.waitFor("the end", () -> AppDriver.dump(a.findViewById(R.id.refresh_layout)).contains("没有更多数据了"));
        drag(a, 300);
        // A refresh drops the loaded pages and returns to the first 10.
        AppDriver.waitFor("refreshed to page 1", () -> rows(a) == 10);
        drag(a, -300);
        AppDriver.waitFor("page 2 again", () -> rows(a) == 20);
    }

    @Test
    public void selectAllDeleteConfirmedLeavesTheEmptyHint() {
        String[] account = Accounts.withDevice();
        // One extra binding, so the list holds two messages.
        Accounts.call("product/binding", "token", Accounts.login(account[0], account[1]).get("token").getAsString(),
                "sn", account[2] + "B", "tutk_id", "T", "product_name", "n");
        AppDriver.logIn(account[0], account[1]);
        Activity a = AppDriver.start(MessageCenterActivity.class);
        AppDriver.waitFor("messages", () -> rows(a) == 2);
        // toolbar_comp toggles edit mode, which shows the bottom bar with the counter, select-all
        // and delete.
        AppDriver.click(a, R.id.toolbar_comp);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_mycollection_bottom_dialog).getVisibility());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", UserDetailActivityTest.text(a, R.id.tv_select_num));
        // leaving edit mode drops the choice: back in it, one more tap chooses one message
        AppDriver.click(a, R.id.toolbar_comp);
        AppDriver.click(a, R.id.toolbar_comp);
        // Row 1 rather than row 0, so the count of 1 cannot come from a leftover choice.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1", UserDetailActivityTest.text(a, R.id.tv_select_num));
        // Select all takes the count from 1 to 2.
        AppDriver.click(a, R.id.select_all);
        assertEquals("2", UserDetailActivityTest.text(a, R.id.tv_select_num));
        AppDriver.click(a, R.id.btn_delete);
        UserDetailActivityTest.confirm();
        AppDriver.waitForToast("删除成功");
        // After deleting everything, the empty hint shows, the counter resets to 0, and the
        // select-all label reads 全选 again.
        AppDriver.waitFor("empty hint", () -> a.findViewById(R.id.hint_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a));
        assertEquals("0", UserDetailActivityTest.text(a, R.id.tv_select_num));
        assertEquals("全选", UserDetailActivityTest.text(a, R.id.select_all));
    }
}
