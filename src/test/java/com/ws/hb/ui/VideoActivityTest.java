/*
 * Checks the capture list screen against a device that holds twelve captures: ten plain ones, then
 * one remembered picture, then one made with the flag true, which the list shows as the video. It
 * waits for a first page of ten, then scrolls to the end to load the second page and the
 * end-of-list footer. It then opens the video and the picture from the top of the list and deletes
 * the video through its confirm, checking the backend's second page afterwards. A second test
 * checks the prompt shown when a device has no captures.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.entity.PicsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HbTestRunner.class)
public class VideoActivityTest {

    @Test
    public void capturesArePagedOpenedAndDeletedAfterTheConfirm() {
        String[] account = Accounts.withDevice();
        // Twelve captures in all, so pages of ten leave exactly two for the second page.
        for (int i = 0; i < 10; i++) {
            Accounts.capture(account, false);
        }
        String picture = Accounts.capture(account, false);
        Accounts.capture(account, true);
        AppDriver.logIn(account);
        VideoActivity screen = AppDriver.start(VideoActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<PicsBean.ListBean, ?> adapter = (BaseQuickAdapter<PicsBean.ListBean, ?>) list.getAdapter();
        AppDriver.waitFor("page 1", () -> adapter.getData().size() == 10);
        // Scrolling to the last item triggers loading of the next page. Under Robolectric the
        // RecyclerView gets a layout pass only when the test asks for one, so measure and layout
        // run inside the condition until the end-of-list footer becomes the last child.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppDriver.waitFor("page 2 and the end of the list", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View last = list.getChildAt(list.getChildCount() - 1);
            return adapter.getData().size() == 12 && last instanceof TextView
                    && "没有更多数据了".equals(((TextView) last).getText().toString());
        });

        list.scrollToPosition(0);
        list.layout(0, 0, 1080, 1920);
        // The list is newest first: item 0 is the video capture and item 1 is the remembered
        // picture.
        PicsBean.ListBean video = adapter.getData().get(0);
        list.getChildAt(0).findViewById(R.id.riv_pic).performClick();
        Intent play = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // Tapping a video opens the player, with the item's video URL passed as the url extra.
        assertEquals(video.getVideo_url(), play.getStringExtra("url"));

        list.getChildAt(1).findViewById(R.id.riv_pic).performClick();
        Intent pager = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // Tapping a picture opens the image pager. Its first URL is the hb.pic.url property
        // followed by the stored path.
        assertEquals(System.getProperty("hb.pic.url") + picture, pager.getStringArrayListExtra("imgurls").get(0));

        // Cancel on the picture's long-press dialog must keep the picture; confirm on the video's
        // dialog deletes the video.
        list.getChildAt(1).findViewById(R.id.riv_pic).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_tv).performClick();
        list.getChildAt(0).findViewById(R.id.riv_pic).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        // With the video gone, eleven captures remain. The list holds ten of them, and the
        // remembered picture moves to the top.
        AppDriver.waitFor("the list without the video", () -> adapter.getData().size() == 10
                && picture.equals(adapter.getData().get(0).getImg_url()));
        // Eleven remaining captures at ten per page leave exactly one on the backend's page 2.
        assertEquals(1, Accounts.call("Message/getList", "token", Accounts.login(account[0], account[1]).get("token").getAsString(),
                "product_id", String.valueOf(com.ws.hb.help.CurrentDeviceHelper.getCurrentDeviceID(screen)), "page", "2")
                .getAsJsonArray("list").size());
    }

    @Test
    public void anEmptyListAsksForCaptures() {
        AppDriver.logIn(Accounts.withDevice());
        AppDriver.start(VideoActivity.class);
        AppDriver.waitForToast("请去添加抓拍");
    }
}
