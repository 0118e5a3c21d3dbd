package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.utils.SPUtils;
import com.ws.standin.StandIns;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HbTestRunner.class)
public class MemberManagerActivityTest {

    /**
     * For example, a device with only its admin yields an adapter count of 2 and returns 1.
     */
    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() - 1; // the footer tile
    }

    private static View row(Activity a, int position) {
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        // Without a measure and layout pass, the RecyclerView binds no children and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.name_tv)).getText().toString();
    }

    private static boolean badge(Activity a, int position) {
        return row(a, position).findViewById(R.id.is_mamager_tv).getVisibility() == View.VISIBLE;
    }

    /**
     * A null toast means the invite is expected to go through; the caller then checks it by the
     * row count instead.
     */
    private static void invite(String phone, String toast) {
        View popup = UserDetailActivityTest.popup();
        ((TextView) popup.findViewById(R.id.login_phone_et)).setText(phone);
        popup.findViewById(R.id.sure_tv).performClick();
        if (toast != null) AppDriver.waitForToast(toast);
    }

    /**
     * Tapping a member's avatar opens an action sheet, and button selects which of its actions to
     * press.
     */
    private static void sheet(Activity a, int position, int button) {
        row(a, position).findViewById(R.id.image_iv).performClick();
        UserDetailActivityTest.popup().findViewById(button).performClick();
    }

    private static void chooseRelation(Activity a, int index) {
        AppDriver.click(a, R.id.xiangxia_iv);
        ViewGroup list = UserDetailActivityTest.popup().findViewById(R.id.recyclerview);
        // An AT_MOST height lets the popup list wrap its rows, so that getChildAt(index) can pick
        // the index-th laid-out choice from the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.getChildAt(index).findViewById(R.id.member_name_tv).performClick();
    }

    @Test
    public void adminInvitesRenamesAndDeletes() {
        String[] account = Accounts.withDevice();
        String other = Accounts.newPhone();
        Accounts.register(other, "123456");
        AppDriver.logIn(account[0], account[1]);
        Activity a = AppDriver.start(MemberManagerActivity.class);
        // The bound account is the only member at first, labelled 爸爸 and showing the admin badge.
        AppDriver.waitFor("members", () -> rows(a) == 1);
        assertEquals("爸爸", label(a, 0));
        assertTrue(badge(a, 0));

        // With one member, position 1 is the footer tile that opens the invite popup.
        row(a, 1).findViewById(R.id.foot_ll).performClick();
        // the invitee's number is typed on a phone keypad
        assertEquals(InputType.TYPE_CLASS_PHONE, ((TextView) UserDetailActivityTest.popup().findViewById(R.id.login_phone_et))
                .getInputType() & InputType.TYPE_MASK_CLASS);
        invite("", "请输入邀请人手机号");
        // A seven-digit number is refused as malformed before any request is sent.
        invite("1390000", "请正确填入手机号");
        invite(other, null);
        AppDriver.waitFor("invited member", () -> rows(a) == 2);
        // An invited member starts with the relation 其他 and no admin badge.
        assertEquals("其他", label(a, 1));
        assertEquals(false, badge(a, 1));

        sheet(a, 1, R.id.update_name_btn);
        Activity relation = AppDriver.next();
        // Choice 1 in the relation list is 妈妈, as the assertion below shows.
        chooseRelation(relation, 1);
        chooseRelation(relation, 1); // the same choice again keeps it
        assertEquals("妈妈", UserDetailActivityTest.text(relation, R.id.guangxi_cet));
        AppDriver.click(relation, R.id.btn);
        AppDriver.waitFor("relation shown", () -> "妈妈".equals(label(a, 1)));

        sheet(a, 1, R.id.delete_member_btn);
        UserDetailActivityTest.confirm();
        AppDriver.waitFor("member deleted", () -> rows(a) == 1);
        // After the delete, the backend keeps only the admin.
        assertEquals(1, StandIns.current().backend.members(account[2]).size());
    }

    @Test
    public void handedOverAdminIsRefusedInvitationsAndLeaves() {
        String[] account = Accounts.withDevice();
        String other = Accounts.newPhone();
        Accounts.register(other, "123456");
        AppDriver.logIn(account[0], account[1]);
        // Shares the device with the other phone directly through the backend, with relation "4",
        // so the grid opens with two members and no invite popup is needed.
        Accounts.call("product/share", "token", (String) SPUtils.get(AppDriver.app(), "token", ""), "product_id",
                String.valueOf(SPUtils.get(AppDriver.app(), "current_device_id", -1)), "phone", other, "relation", "4");
        Activity a = AppDriver.start(MemberManagerActivity.class);
        AppDriver.waitFor("members", () -> rows(a) == 2);

        // Hands the admin role to the member in row 1; after confirming, the badge moves from row
        // 0 to row 1.
        sheet(a, 1, R.id.update_mamaber_btn);
        UserDetailActivityTest.confirm();
        AppDriver.waitFor("handed over", () -> badge(a, 1) && !badge(a, 0));

        // With two members, the footer sits at position 2, and the former admin is now refused
        // when inviting.
        row(a, 2).findViewById(R.id.foot_ll).performClick();
        AppDriver.waitForToast("抱歉，您没有权限");

        // Deleting row 0, the logged-in user, leaves the device and closes the screen; the one
        // remaining member is the invitee, still marked 其他.
        sheet(a, 0, R.id.delete_member_btn);
        UserDetailActivityTest.confirm();
        AppDriver.waitFor("left the device", a::isFinishing);
        List<String[]> members = StandIns.current().backend.members(account[2]);
        assertEquals(1, members.size());
        assertEquals("其他", members.get(0)[1]);
    }
}
