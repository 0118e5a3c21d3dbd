/*
 * Submits feedback after login. Blank content is refused first and a blank contact next. The
 * accepted fields reach the StandIns backend trimmed, and the backend keeps each submission as a
 * map.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.standin.StandIns;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackNeedsBothFieldsAndReachesTheBackend() {
        String[] account = Accounts.withDevice();
        AppDriver.logIn(account[0], account[1]);
        Activity a = AppDriver.start(FeedBackActivity.class);
        // Text of spaces only counts as empty, so the content check fails even though a contact is
        // filled in.
        AppDriver.type(a, R.id.input_content_et, "  ");
        AppDriver.type(a, R.id.qq_weixin_phone_cet, "qq 12345");
        AppDriver.click(a, R.id.submit_btn);
        AppDriver.waitForToast("请输入反馈内容");
        AppDriver.type(a, R.id.input_content_et, " 声音太小 ");
        AppDriver.type(a, R.id.qq_weixin_phone_cet, " ");
        AppDriver.click(a, R.id.submit_btn);
        AppDriver.waitForToast("请输入您的联系方式");
        AppDriver.type(a, R.id.qq_weixin_phone_cet, "qq 12345");
        AppDriver.click(a, R.id.submit_btn);
        AppDriver.waitForToast("反馈成功");
        List<Map<String, String>> kept = StandIns.current().backend.feedback();
        // Takes the newest entry, so earlier feedback held by the same backend does not matter.
        Map<String, String> last = kept.get(kept.size() - 1);
        assertEquals(account[0], last.get("account"));
        // The spaces around the content were trimmed before it was stored.
        assertEquals("声音太小", last.get("content"));
        assertEquals("qq 12345", last.get("contact"));
        assertEquals(true, a.isFinishing());
    }
}
