/*
 * JUnit tests, run under HbTestRunner, that call the base library's static helpers (JSON parsing,
 * date formatting, mobile-number regex, emptiness checks, keyword highlighting) with fixed inputs.
 * Two more tests start real screens through AppDriver: one needs an account that is registered and
 * stored first, and the other needs only a started activity to host a popup.
 */
package com.base.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.base.library.util.DateUtil;
import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.base.library.util.RegexUtil;
import com.base.library.util.StringUtils;
import com.base.library.weight.CommonPopupWindow;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.ui.MessageCenterActivity;
import com.ws.hb.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The base library's rules that every screen rests on. */
@RunWith(HbTestRunner.class)
public class BaseLibraryRulesTest {

    @Test
    public void jsonUtilGivesNullForAnswersItCannotRead() {
        LoginBean bean = JsonUtil.parseJsonToBean("{\"code\":200,\"data\":{\"token\":\"t1\"}}", LoginBean.class);
        assertEquals(200, bean.getCode());
        assertEquals("t1", bean.getData().getToken());
        // Both a non-JSON body and a truncated object whose code is not a number must come back as
        // null rather than throw.
        assertNull(JsonUtil.parseJsonToBean("<html>502 Bad Gateway</html>", LoginBean.class));
        assertNull(JsonUtil.parseJsonToBean("{\"code\":\"x\"", LoginBean.class));
    }

    @Test
    public void dateUtilConvertsCountdownsDatesAndIntervals() {
        assertEquals("00:00:59", DateUtil.converHMS(59));
        // 3725 s is 3600 s (1 h) plus 125 s, that is 2 min 5 s.
        assertEquals("01:02:05", DateUtil.converHMS(3725));
        // The separators in the text do not match the pattern, so the result is null.
        assertNull(DateUtil.parseDate("2019/01/02", "yyyy-MM-dd"));
        Date birthday = DateUtil.parseDate("2019-01-02", "yyyy-MM-dd");
        // Formatting the parsed date's millisecond timestamp with the same pattern gives the same
        // day back.
        assertEquals("2019-01-02", DateUtil.timeStamp2Date(String.valueOf(birthday.getTime()), "yyyy-MM-dd"));
        assertFalse(DateUtil.isGtrCurrentTime(birthday));
        // A moment 86400000 ms (one day) ahead counts as later than now.
        assertTrue(DateUtil.isGtrCurrentTime(new Date(System.currentTimeMillis() + 86400000L)));
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.getInterval(DateUtil.currentDatetime(now)));
        // The labels read "just now", "5 minutes ago" and "2 days ago"; the extra 1000 ms keeps
        // each interval just past its whole minute or day count.
        assertEquals("5分钟前", DateUtil.getInterval(DateUtil.currentDatetime(now - 5 * 60000L - 1000)));
        assertEquals("2天前", DateUtil.getInterval(DateUtil.currentDatetime(now - 2 * 86400000L - 1000)));
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(RegexUtil.isMobileNumber("13912345678"));
        // A second digit of 2 fails, as do 10 digits, 12 digits and a trailing letter.
        assertFalse(RegexUtil.isMobileNumber("12912345678"));
        assertFalse(RegexUtil.isMobileNumber("1391234567"));
        assertFalse(RegexUtil.isMobileNumber("139123456789"));
        assertFalse(RegexUtil.isMobileNumber("1391234567a"));
    }

    @Test
    public void emptyUtilsCountsEmptyTextCollectionsMapsAndArrays() {
        assertTrue(EmptyUtils.isEmpty(null));
        assertTrue(EmptyUtils.isEmpty(""));
        assertTrue(EmptyUtils.isEmpty(new SpannableStringBuilder()));
        assertTrue(EmptyUtils.isEmpty(new ArrayList<String>()));
        assertTrue(EmptyUtils.isEmpty(new HashMap<String, String>()));
        assertTrue(EmptyUtils.isEmpty(new int[0]));
        // A lone space, a one-element list and a plain object are not empty.
        assertFalse(EmptyUtils.isEmpty(" "));
        assertFalse(EmptyUtils.isEmpty(Collections.singletonList(1)));
        assertFalse(EmptyUtils.isEmpty(new Object()));
    }

    @Test
    public void keywordsAreMarkedRedAndAnEmptyOneMarksNothing() {
        ArrayList<String> words = new ArrayList<>(java.util.Arrays.asList("bc", ""));
        // Only "bc" gets wrapped in a red font tag; the empty keyword adds no tags.
        assertEquals("a<font color='#FF0000'>bc</font>d", StringUtils.addChild("abcd", words, new StringBuffer()).toString());
    }

    @Test
    public void presenterIsAttachedBeforeTheScreenLoadsItsData() {
        // MessageCenterActivity asks its presenter for the first page in initData
        String phone = Accounts.newPhone();
        Accounts.register(phone, "123456");
        // The account is registered and its login stored before the activity starts, so the screen
        // opens as logged in.
        Accounts.storeLogin(AppDriver.app(), phone, "123456");
        MessageCenterActivity screen = AppDriver.start(MessageCenterActivity.class);
        // By the time start returns, the presenter already holds the activity as its view.
        assertSame(screen, screen.getPresenter().getView());
    }

    @Test
    public void popupHandsItsInflatedViewToTheCaller() {
        SplashActivity screen = AppDriver.start(SplashActivity.class);
        View[] got = new View[1];
        int[] layout = new int[1];
        // The assertions below, made right after create(), rely on the listener having been called
        // inside create().
        new CommonPopupWindow.Builder(screen).setView(R.layout.dialog_my).setWidthAndHeight(300, 200)
                .setViewOnclickListener((view, layoutResId) -> {
                    got[0] = view;
                    layout[0] = layoutResId;
                }).create();
        // Finding sure_tv shows the listener was handed the inflated dialog_my layout, not some
        // other view.
        assertNotNull(got[0].findViewById(R.id.sure_tv));
        assertEquals(R.layout.dialog_my, layout[0]);
    }
}
