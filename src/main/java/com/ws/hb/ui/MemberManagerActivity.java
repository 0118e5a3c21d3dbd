/*
 * Shows the members attached to the current device as a three-column grid and lets the user add,
 * promote, remove or leave through two popups. The presenter loads the list, and
 * getMemberListSuccess stores the caller's admin flag and the members. That flag, together with
 * each member's own admin flag, decides which popup actions appear and what the tap handlers send.
 * Tapping an avatar records the member in onclickItem before the action popup opens, and the popup
 * handlers and updateSuccess then read that field. Both popups share one CommonPopupWindow field
 * and fill their views through getChildView.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.RegexUtil;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.entity.MemberListBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.presenter.MemberManagerPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.MemberManagerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：成员管理
 */

public class MemberManagerActivity extends BaseAppActivity<MemberManagerView, MemberManagerPresenter>
        implements MemberManagerView, CommonPopupWindow.ViewInterface {
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Adapter over mListBeans; it also carries the footer view that serves as the add-member
     * button.
     */
    private BaseQuickAdapter<MemberListBean.DataBean.ListBean, BaseViewHolder> mAdapter;
    private List<MemberListBean.DataBean.ListBean> mListBeans;
    /**
     * Admin flag from the last list response; 1 means the current user is admin, and any other
     * value is treated as a regular member. It starts at 0, so until the first response arrives
     * the screen behaves as it does for a non-admin.
     */
    private int mIsAdmin;
    /**
     * The single popup shared by both dialogs; creating either dialog replaces this reference, and
     * every dismiss call acts on whichever was created last.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Selects how the add_member_layout popup renders: false for inviting by phone number, true
     * for editing a nickname; the footer click resets it to false before opening.
     */
    private boolean mIsUpdateName;
    /**
     * Member whose avatar was tapped last; it must be set before xiangxiaDialog, because
     * getChildView and the actions in that popup dereference it.
     */
    private MemberListBean.DataBean.ListBean onclickItem;

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        // This event signals a changed relation, so the whole list is fetched again rather than
        // patched locally.
        if (eventCenter.getEventCode() == EventConstant.UPDATE_BABY_RELATION_SUCCESS) {
            getPresenter().getMemberManagerList();
        }
    }

    @Override
    public void initData() {
        // Starts the list request; the response is applied in getMemberListSuccess through
        // mAdapter, which initRecyclerview creates.
        getPresenter().getMemberManagerList();
        initRecyclerview();
    }

    private void initRecyclerview() {
        // Three avatars per row, laid out top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mListBeans = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<MemberListBean.DataBean.ListBean, BaseViewHolder>(R.layout.member_list_item_layout, mListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final MemberListBean.DataBean.ListBean item) {
                ImageView imageView = helper.getView(R.id.image_iv);
                // The image URL is the picture base from CommonUrl joined with the member's image
                // path; a failed load shows the fallback drawable instead.
                Glide.with(MemberManagerActivity.this).load(com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + item.getImage()).error(R.drawable.aaa).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An admin can open the action popup for any member; a regular member can
                        // open it for anyone but the admin, e.g. a member with isadmin 0 opens it,
                        // while isadmin 1 does nothing.
                        if (mIsAdmin == 1) {
                            onclickItem = item;
                            xiangxiaDialog(v);
                        } else {
                            // non-admins cannot act on the admin member
                            if (item.getIsadmin() != 1) {
                                onclickItem = item;
                                xiangxiaDialog(v);
                            }
                        }
                    }
                });
                // Relation is stored as a code and shown as its label, so "1" displays the second
                // label.
                helper.setText(R.id.name_tv, getRelation(item.getRelation()));
                helper.setText(R.id.cell_phone_tv, item.getPhone());
                // The manager badge shows only for the member flagged as admin; the else branch is
                // needed because recycled holders keep their previous visibility.
                if (item.getIsadmin() == 1) {
                    helper.setVisible(R.id.is_mamager_tv, true);
                } else {
                    helper.setVisible(R.id.is_mamager_tv, false);
                }
            }
        };
        mAdapter.setNextLoadEnable(true);
        mRecyclerview.setAdapter(mAdapter);
        // The footer sits after the last member and acts as the add button.
        View view = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        LinearLayout ll = view.findViewById(R.id.foot_ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only admins may invite; others get a toast and no popup.
                if (mIsAdmin == 1) {
                    mIsUpdateName = false;
                    addMemberDialog(view);
                } else {
                    ToastUtil.showToast(R.string.baoqianninmeiyouquanxian);
                }

            }
        });
        mAdapter.addFooterView(view);

    }

    /**
     * Maps the relation codes "0" to "4" to fixed labels; any other string, including a free-text
     * nickname, returns an empty string.
     */
    private String getRelation(String relation) {
        String label = "";
        switch (relation) {
            case "0":
                label = "爸爸";
                break;
            case "1":
                label = "妈妈";
                break;
            case "2":
                label = "爷爷";
                break;
            case "3":
                label = "奶奶";
                break;
            case "4":
                label = "其他";
                break;
            default:
                break;
        }
        return label;
    }

    public void addMemberDialog(View view) {
        // While either popup is visible, no second one opens, so the shared field is never
        // overwritten while a window is showing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // Full-screen popup whose views getChildView fills for add_member_layout; the background
        // behind it is dimmed to half.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.add_member_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setOutsideTouchable(true)
                .create();
        // Anchored to the activity's root layout and centred.
        popupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.CENTER, 0, 0);
    }

    public void xiangxiaDialog(View view) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        // Same builder as the add dialog, but its height wraps the content and it is shown from
        // the bottom edge.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.xiangxia_dialog)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @NonNull
    @Override
    public MemberManagerPresenter createPresenter() {
        return new MemberManagerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.member_manager_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getTopTitle() {
        return R.string.chengyuan_guangli;
    }

    @Override
    public void getMemberListSuccess(MemberListBean bean) {
        // Kept for the permission checks in the click handlers and getChildView.
        mIsAdmin = bean.getData().getIsAdmin();
        mListBeans = bean.getData().getList();
        // The adapter is refreshed only when the response has at least one member, while
        // mListBeans is replaced either way.
        if (EmptyUtils.isNotEmpty(bean.getData().getList())) {
            mAdapter.setNewData(mListBeans);
        }
    }

    private String mValue;

    @Override
    public void updateSuccess() {
        // Closes the popup first, so it goes away whether or not the local list can be patched.
        if (EmptyUtils.isNotEmpty(popupWindow)) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // Without a list or a tapped member there is nothing to patch, so an error toast is shown
        // instead.
        if (EmptyUtils.isEmpty(mListBeans) || EmptyUtils.isEmpty(onclickItem)) {
            ToastUtil.showToast(R.string.wangluo_cuowu);
            return;
        }
        // Writes the submitted text into every entry whose id matches the tapped member, then
        // redraws without a new request; e.g. if the tapped id is 7, only entries with id 7 get
        // mValue.
        for (int i = 0; i < mListBeans.size(); i++) {
            if (mListBeans.get(i).getId() == onclickItem.getId()) {
                mListBeans.get(i).setRelation(mValue);
            }
        }
        mAdapter.setNewData(mListBeans);
    }

    @Override
    public void addMemberSuccess() {
        if (EmptyUtils.isNotEmpty(popupWindow)) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // A newly invited member has no local entry, so the whole list is fetched again.
        getPresenter().getMemberManagerList();
    }

    @Override
    public void exitSuccess() {
        // Tells other screens that the user left this device before closing this one.
        EventBus.getDefault().post(new EventCenter(EventConstant.RELEASE_SUCCESS));
        finish();

    }

    /**
     * Called back by CommonPopupWindow with the inflated popup view; layoutResId tells which of
     * the two popups is being filled, so the matching views and handlers are set up.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.xiangxia_dialog) {
            Button updateNameBtn = view.findViewById(R.id.update_name_btn);
            Button updateMamaberBtn = view.findViewById(R.id.update_mamaber_btn);
            Button deleteMemberBtn = view.findViewById(R.id.delete_member_btn);
            Button cancleBtn = view.findViewById(R.id.cancle_btn);
            // The admin cannot be handed the admin role or removed, so those two buttons are
            // hidden when the tapped member is the admin.
            if (onclickItem.getIsadmin() == 1) {
                updateMamaberBtn.setVisibility(View.GONE);
                deleteMemberBtn.setVisibility(View.GONE);
            }
            // A regular member only gets the delete button, relabelled as exit, plus cancel; e.g.
            // with mIsAdmin 0 and a tapped member with isadmin 0, promote and rename are hidden.
            if (mIsAdmin != 1) {
                updateMamaberBtn.setVisibility(View.GONE);
                updateNameBtn.setVisibility(View.GONE);
                deleteMemberBtn.setText(R.string.tuichu);
            }

            deleteMemberBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For an admin the same button deletes the tapped member; for anyone else it
                    // leaves the device, so that request sends no member id.
                    if (mIsAdmin == 1) {
                        DialogUtil.showmyDialog(MemberManagerActivity.this, "提示", "是否确定删除该成员",
                                "取消", "确定", new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onRight() {
                                        HashMap<String, Object> map = new HashMap<>();
                                        LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(MemberManagerActivity.this);
                                        map.put("account", userInfo.getAccount());
                                        map.put("token", userInfo.getToken());
                                        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MemberManagerActivity.this));
                                        // The tapped member's id selects who is removed from the
                                        // current device.
                                        map.put("id", onclickItem.getId());
                                        getPresenter().deleteMember(map);
                                    }

                                    @Override
                                    public void onLeft() {

                                    }
                                });
                    } else {
                        DialogUtil.showmyDialog(MemberManagerActivity.this, "提示", "是否确定退出该设备",
                                "取消", "确定", new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onRight() {
                                        HashMap<String, Object> map = new HashMap<>();
                                        LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(MemberManagerActivity.this);
                                        map.put("account", userInfo.getAccount());
                                        map.put("token", userInfo.getToken());
                                        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MemberManagerActivity.this));
                                        getPresenter().exit(map);
                                    }

                                    @Override
                                    public void onLeft() {

                                    }
                                });
                    }
                }
            });
            updateMamaberBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation names the member by relation label, which is empty for any
                    // value outside the codes.
                    DialogUtil.showmyDialog(MemberManagerActivity.this, "提示", "是否更换“" + getRelation(onclickItem.getRelation()) + "”为管理员",
                            "取消", "确定", new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onRight() {
                                    HashMap<String, Object> map = new HashMap<>();
                                    LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(MemberManagerActivity.this);
                                    map.put("account", userInfo.getAccount());
                                    map.put("token", userInfo.getToken());
                                    map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MemberManagerActivity.this));
                                    map.put("id", onclickItem.getId());
                                    // Sends the tapped member's id as the one to receive the admin
                                    // role.
                                    getPresenter().handOver(map);
                                }

                                @Override
                                public void onLeft() {

                                }
                            });
                }
            });
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            updateNameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Renaming happens in UpdateBabyRelationActivity, which receives the member
                    // id; the list reloads when the UPDATE_BABY_RELATION_SUCCESS event arrives.
                    popupWindow.dismiss();
                    mIsUpdateName = true;
                    Router.newIntent(MemberManagerActivity.this).to(UpdateBabyRelationActivity.class)
                            .putInt("id", onclickItem.getId()).launch();
                }
            });
        } else if (layoutResId == R.layout.add_member_layout) {
            TextView titleTV = view.findViewById(R.id.title_tv);
            TextView contentTv = view.findViewById(R.id.content_tv);
            final EditText editText = view.findViewById(R.id.login_phone_et);
            TextView sureTv = view.findViewById(R.id.sure_tv);
            TextView cancleTv = view.findViewById(R.id.cancle_tv);
            // Rename mode accepts free text, while invite mode limits the keyboard to phone input.
            if (mIsUpdateName) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                titleTV.setText("修改昵称");
                editText.setHint(R.string.qingshurunicheng);
                contentTv.setText("是否确定修改" + onclickItem.getRelation() + "的昵称?");
            } else {
                editText.setHint(R.string.qingshurruyaoqingrenshoujihao);
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            cancleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input is rejected first, with a toast that matches the mode.
                    if (EmptyUtils.isEmpty(editText.getText().toString())) {
                        if (mIsUpdateName) {
                            ToastUtil.showToast(R.string.qingshurrunicheng);
                        } else {
                            ToastUtil.showToast(R.string.qingshurruyaoqingrenshoujihao);
                        }
                        return;
                    }
                    // Only invites are checked against the mobile-number pattern; a nickname may
                    // be any non-empty text.
                    if (!mIsUpdateName && !RegexUtil.isMobileNumber(editText.getText()
                            .toString())) {
                        ToastUtil.showToast(R.string.qingzhengquetianrushoujihao);
                        return;
                    }
                    LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(MemberManagerActivity.this);
                    if (mIsUpdateName) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("account", userInfo.getAccount());
                        map.put("token", userInfo.getToken());
                        // Stored so that updateSuccess can write the same text into the local
                        // list.
                        mValue = editText.getText().toString();
                        map.put("relation", mValue);
                        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MemberManagerActivity.this));
                        map.put("id", onclickItem.getId());
                        getPresenter().updateName(map);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("account", userInfo.getAccount());
                        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MemberManagerActivity
                                .this));
                        map.put("phone", editText.getText()
                                .toString());
                        map.put("token", userInfo.getToken());
                        // New members are added with relation code 4, the last label in
                        // getRelation.
                        map.put("relation", 4);
                        getPresenter().addMember(map);
                    }
                }
            });
        }

    }
}
