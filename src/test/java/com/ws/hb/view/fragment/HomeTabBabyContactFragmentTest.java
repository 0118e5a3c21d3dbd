/*
 * Checks the home screen's contact tab. After seven captures the tab must show only the six
 * newest, leaving out the first one made. Long-pressing the top item and confirming deletes it,
 * after which the tab refills to six with that oldest capture in the last slot. The more row must
 * then open the full capture list. The tab is reached through FragmentFactory.createFragment(1),
 * which the test calls repeatedly and expects to return the fragment being shown.
 */
package com.ws.hb.view.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.factory.FragmentFactory;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.ui.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HbTestRunner.class)
public class HomeTabBabyContactFragmentTest {

    @Test
    public void theTabShowsTheLatestSixCapturesDeletesOneAndOpensTheFullList() {
        String[] account = Accounts.withDevice();
        String oldest = Accounts.capture(account, false);
        for (int i = 0; i < 6; i++) {
            Accounts.capture(account, false);
        }
        Activity home = AppDriver.logIn(account);
        AppDriver.click(home, R.id.main_pager2);
        AppDriver.waitFor("contact tab", () -> FragmentFactory.createFragment(1).getView() != null);
        RecyclerView list = (RecyclerView) FragmentFactory.createFragment(1).getView().findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<PicsBean.ListBean, ?> adapter = (BaseQuickAdapter<PicsBean.ListBean, ?>) list.getAdapter();
        AppDriver.waitFor("six captures", () -> adapter.getData().size() == 6);
        for (PicsBean.ListBean item : adapter.getData()) {
            assertEquals(false, oldest.equals(item.getImg_url()));
        }

        // The deleted item's id is kept so the wait can tell the refreshed list from the old one,
        // since both hold six items.
        int deleted = adapter.getData().get(0).getCare_id();
        // A measure and layout pass makes the rows exist as children before the long press is sent
        // to the first one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.riv_pic).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        AppDriver.waitFor("the list without the deleted one", () -> adapter.getData().size() == 6
                && adapter.getData().get(0).getCare_id() != deleted && oldest.equals(adapter.getData().get(5).getImg_url()));

        View more = home.findViewById(R.id.gengduo_ll);
        more.performClick();
        AppDriver.nextOf(VideoActivity.class);
    }
}
