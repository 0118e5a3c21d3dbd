/*
 * Drives the search screen end to end. It logs in with a device account and opens search from the
 * first home fragment. It then checks three things: tapping a tag lists matching tracks and hides
 * the tag panel, a query submitted as done shows matching albums on the pager's second page, and
 * clearing the box brings the tag panel back.
 */
package com.ws.hb.ui;

import static com.ws.hb.ui.HomeActivityTest.clickText;
import static com.ws.hb.ui.HomeActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.factory.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class SearchActivityTest {

    @Test
    public void tagsSearchTracksAndAlbumsAndClearingReturnsToTags() {
        HomeActivity home = HomeActivityTest.login(Accounts.withDevice());
        FragmentFactory.createFragment(0).getView().findViewById(R.id.sousuo_tv).performClick();
        // Search starts as a new activity, so the test waits until Robolectric records a started
        // intent; only then can AppDriver.next() turn it into a live activity.
        AppDriver.waitFor("search opened", () -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Activity search = AppDriver.next();
        View root = search.findViewById(android.R.id.content);
        AppDriver.waitFor("tags", () -> find(root, "三只小猪") != null && find(root, "英语") != null);

        clickText(root, "两只老虎");
        AppDriver.waitFor("track found", () -> find(root.findViewById(R.id.view_page), "两只老虎") != null);
        // tuijian_ll is the panel the last wait expects back, so once results come in it must be
        // GONE.
        assertEquals(View.GONE, search.findViewById(R.id.tuijian_ll).getVisibility());

        TextView box = search.findViewById(R.id.map_search);
        box.setText("儿歌");
        ((SearchActivity) search).onEditorAction(box, EditorInfo.IME_ACTION_DONE, null);
        ((ViewPager) search.findViewById(R.id.view_page)).setCurrentItem(1);
        // Album results are looked up after switching the pager to page 1, and the earlier track
        // result must no longer be found anywhere under the root.
        AppDriver.waitFor("albums found", () -> find(root, "经典儿歌") != null && find(root, "英文儿歌") != null);
        assertNull(find(root, "两只老虎"));

        // Only the text is cleared, with no editor action, and that alone must show tuijian_ll
        // again and hide ll_1.
        box.setText("");
        AppDriver.waitFor("tags back", () -> search.findViewById(R.id.tuijian_ll).getVisibility() == View.VISIBLE
                && search.findViewById(R.id.ll_1).getVisibility() == View.GONE);
    }
}
