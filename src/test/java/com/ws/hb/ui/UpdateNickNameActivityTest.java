/*
 * Checks the nickname screen. The current name comes in as the nickname extra and shows as the
 * field's hint. An empty entry is refused with a toast. A saved name closes the screen and is
 * stored both in the local user info and on the server.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class UpdateNickNameActivityTest {

    @Test
    public void renamesFromTheNicknameExtra() {
        String[] account = Accounts.withDevice();
        AppDriver.logIn(account[0], account[1]);
        Activity screen = AppDriver.start(new Intent(AppDriver.app(), UpdateNickNameActivity.class).putExtra("nickname", "旧名"));
        // Only the hint holds the old name, so the field starts empty and the first save meets the
        // empty-name check.
        assertEquals("旧名", ((TextView) screen.findViewById(R.id.updata_nickname_iv)).getHint().toString());
        AppDriver.click(screen, R.id.toolbar_comp);
        AppDriver.waitForToast("请输入你的昵称");
        AppDriver.type(screen, R.id.updata_nickname_iv, "新名");
        AppDriver.click(screen, R.id.toolbar_comp);
        AppDriver.waitFor("screen closed", screen::isFinishing);
        assertEquals("新名", UserInfoUtils.getUserInfo(screen).getMembername());
        assertEquals("新名", Accounts.login(account[0], account[1]).get("membername").getAsString());
    }
}
