/*
 * Covers the content tab on the home screen and the album screens it leads to. The first test
 * follows the banner to the link screen, opens the album list to check its entries, a picture and
 * a refresh, and then opens an album to collect both the album and one track. It finishes by
 * refreshing the tab to see the collected flag and reopening the album. The second test collects
 * on the device current after login and checks that a pull after switching shows the first
 * device's state. The third starts the album list directly and drives its paging with the
 * synthetic pull-up gesture built by pullUp.
 */
package com.ws.hb.view.fragment;

import static com.ws.hb.ui.HomeActivityTest.clickText;
import static com.ws.hb.ui.HomeActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.github.library.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.entity.ClassisyBean;
import com.ws.hb.factory.FragmentFactory;
import com.ws.hb.ui.AlbumListActivity;
import com.ws.hb.ui.CollectionListActivityTest;
import com.ws.hb.ui.HomeActivity;
import com.ws.hb.ui.HomeActivityTest;
import com.ws.hb.ui.LinkActivity;
import com.ws.hb.ui.SingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class HometabContentCloundFragmentTest {

    @Test
    public void bannerCategoriesAlbumsAndCollecting() {
        String[] account = Accounts.withDevice();
        HomeActivity home = HomeActivityTest.login(account);
        View root = FragmentFactory.createFragment(0).getView();
        AppDriver.waitFor("albums", () -> find(root, "经典儿歌") != null && find(root, "英文儿歌") != null);

        // The banner's ViewPager is the first child of the guide_vp container.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) root.findViewById(R.id.guide_vp)).getChildAt(0);
        AppDriver.waitFor("banner", () -> banner.getAdapter().getCount() > 0);
        banner.getChildAt(0).performClick();
        Intent link = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        // The message argument shows the actual URL when it fails to match. A story or song page
        // under any host is accepted.
        assertTrue(link.getStringExtra("url"), link.getStringExtra("url").matches("http://.*/page/(story|song)\\.html"));

        clickText(root, "更多 >");
        Activity albums = AppDriver.next();
        assertTrue(albums instanceof AlbumListActivity);
        View list = albums.findViewById(android.R.id.content);
        AppDriver.waitFor("album list", () -> find(list, "经典儿歌") != null && find(list, "英文儿歌") != null);
        // The title text sits somewhere inside its row, so the loop climbs parents until one
        // contains the row's picture view.
        View albumRow = find(list, "经典儿歌");
        while (albumRow.findViewById(R.id.riv_pic) == null) albumRow = (View) albumRow.getParent();
        ImageView picture = albumRow.findViewById(R.id.riv_pic);
        // A GlideDrawable in the view shows that Glide finished loading the album picture.
        AppDriver.waitFor("the album's picture", () -> picture.getDrawable() instanceof GlideDrawable);
        assertTrue(find(list, "睡前故事") == null);
        ((SmartRefreshLayout) albums.findViewById(R.id.refresh_view)).autoRefresh();
        // autoRefresh starts the list's refresh, and the wait passes once an entry shows the 共3首
        // track count.
        AppDriver.waitFor("refreshed", () -> find(list, "共3首") != null);

        // Back on the home tab, the album tile opens the album screen, whose collect label starts
        // as 收藏.
        clickText(root, "经典儿歌");
        Activity single = AppDriver.next();
        assertTrue(single instanceof SingleActivity);
        View tracks = single.findViewById(android.R.id.content);
        AppDriver.waitFor("tracks", () -> find(tracks, "拔萝卜") != null);
        TextView collect = single.findViewById(R.id.shoucan_tv);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        AppDriver.waitFor("album collected", () -> "已收藏".equals(collect.getText().toString()));
        // The track's own collect button is found by climbing from its title to the row that holds
        // shoucan_ll.
        View row = (View) find(tracks, "小星星").getParent();
        while (row.findViewById(R.id.shoucan_ll) == null) row = (View) row.getParent();
        row.findViewById(R.id.shoucan_ll).performClick();
        AppDriver.waitForToast("收藏成功");

        // after a refresh the home tile knows the album is collected and the album screen says so
        ((SmartRefreshLayout) root.findViewById(R.id.refresh_view)).autoRefresh();
        // After the home refresh reloads, the first category's first album must report
        // subject_focus 1. The rebound wait then lets the tile's title be drawn again before it is
        // clicked.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ClassisyBean.ListBeanX, ?> adapter =
                (BaseQuickAdapter<ClassisyBean.ListBeanX, ?>) ((RecyclerView) root.findViewById(R.id.recyclerview)).getAdapter();
        AppDriver.waitFor("focus reloaded", () -> adapter.getData().get(0).getList().get(0).getSubject_focus() == 1);
        AppDriver.waitFor("rebound", () -> find(root, "经典儿歌") != null);
        clickText(root, "经典儿歌");
        Activity again = AppDriver.next();
        // The reopened album screen shows 已收藏 at once, read from the collected state.
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.shoucan_tv)).getText().toString());
    }

    @Test
    public void aPullAfterASwitchShowsTheNewDevicesCollections() {
        String[] account = Accounts.withDevice();
        HomeActivityTest.bindSecond(account);
        HomeActivity home = HomeActivityTest.login(account);
        View root = FragmentFactory.createFragment(0).getView();
        SmartRefreshLayout pull = root.findViewById(R.id.refresh_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ClassisyBean.ListBeanX, ?> adapter =
                (BaseQuickAdapter<ClassisyBean.ListBeanX, ?>) ((RecyclerView) root.findViewById(R.id.recyclerview)).getAdapter();
        // Collects for home.mProduct_id, the device selected right after login, and the pull then
        // shows subject_focus 1 on the first tile.
        CollectionListActivityTest.collect(home, String.valueOf(home.mProduct_id), "101", "2");
        pull.autoRefresh();
        AppDriver.waitFor("collected on the second device", () -> !adapter.getData().isEmpty()
                && adapter.getData().get(0).getList().get(0).getSubject_focus() == 1);
        // After switching to the first device the same tile must read 0, showing that the pull
        // reloads for the newly current device rather than keeping the old flags.
        HomeActivityTest.switchToFirst(home, account);
        pull.autoRefresh();
        AppDriver.waitFor("nothing collected on the first", () -> adapter.getData().get(0).getList().get(0).getSubject_focus() == 0);
    }

    /** Pulls the album list up at its end, as a user asking for more. */
    private static void pullUp(Activity a, RecyclerView list) {
        // Scrolling to the last item first puts the list at its end, where a pull-up asks for
        // more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = a.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // A down at y 400, a move to y 100 and an up make an upward drag of 300 pixels over 40 ms,
        // sent straight to the refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        // Idling runs the work posted by the gesture before the caller starts waiting on the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumListLoadsTheNextPageOnPullUpAndStopsAfterTheLast() {
        // Category 3 is expected to hold eleven albums: ten on page one and one on page two.
        Activity a = AppDriver.start(new Intent(AppDriver.app(), AlbumListActivity.class).putExtra("classify_id", 3));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppDriver.waitFor("page 1", () -> adapter.getData().size() == 10);
        pullUp(a, list);
        AppDriver.waitFor("page 2", () -> adapter.getData().size() == 11);
        pullUp(a, list);
        // The second pull finds nothing more, and the end-of-list text appears.
        AppDriver.waitFor("the end", () -> AppDriver.dump(list).contains("没有更多数据了"));
        // A further pull after the end must not load again: the count stays at eleven and the last
        // album is still listed.
        pullUp(a, list);
        assertEquals(11, adapter.getData().size());
        assertTrue(AppDriver.dump(list).contains("增广贤文"));
    }
}
