/*
 * Shows a nickname field, with the current nickname from the "nickname" extra as its hint. In the
 * toolbar, the navigation icon is replaced by a 取消 text that closes the screen, and a 完成 text
 * sends the typed name to the presenter. On success the stored user info is rewritten with the new
 * name, UPDATE_NAME_SUCCESS is posted with that name, and the screen closes. updateSuccess reads
 * the field again, so whatever it holds at that moment is what gets stored and posted.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.ws.hb.IView.UpdateNickNameView;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.presenter.UpdateNickNamePresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.weight.ClearEditText;

import de.greenrobot.event.EventBus;

public class UpdateNickNameActivity extends BaseAppActivity<UpdateNickNameView, UpdateNickNamePresenter> implements UpdateNickNameView {
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.updata_nickname_iv)
    ClearEditText mUpdataNicknameIv;

    @Override
    public int getTopTitle() {

        return R.string.shezhi_nicheng;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

        String nickname = this.getIntent().getStringExtra("nickname");
        // Used only as a hint: the field starts empty, and the hint text is never sent.
        if (!EmptyUtils.isEmpty(nickname))
            mUpdataNicknameIv.setHint(nickname);

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.update_user_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @NonNull
    @Override
    public UpdateNickNamePresenter createPresenter() {
        return new UpdateNickNamePresenter();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void initCustomToolBar(View layout) {
        super.initCustomToolBar(layout);
        Toolbar mToolbar = layout.findViewById(R.id.toolbar);
        // The navigation icon is removed, so the 取消 text below is the toolbar's way back.
        mToolbar.setNavigationIcon(null);

        TextView tv_left = layout.findViewById(R.id.toolbar_subtitle);
        tv_left.setText("取消");
        tv_left.setTextColor(getResources().getColor(R.color.white));
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_left.setVisibility(View.VISIBLE);


        TextView tv_right = layout.findViewById(R.id.toolbar_comp);
        tv_right.setText("完成");
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is trimmed here, so a name made only of spaces passes this check and is
                // sent.
                if (mUpdataNicknameIv.getText().toString().isEmpty()) {

                    ToastUtil.showToast("请输入你的昵称");
                    return;
                }
                getPresenter().updateName(mUpdataNicknameIv.getText().toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, mUpdataNicknameIv is null, and initData and the 完成 handler both depend
        // on it.
        ButterKnife.bind(this);
    }

    @Override
    public void updateSuccess() {

        LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(this);
        userInfo.setMembername(mUpdataNicknameIv.getText().toString());
        // The old record is removed before the edited object is saved, so the stored copy is
        // replaced by the one that holds the new name.
        UserInfoUtils.removeUserInfo(this);
        UserInfoUtils.saveUserInfo(this, userInfo);

        // The new name travels as the event's payload, so subscribers can show it without reading
        // storage.
        EventBus.getDefault().post(new EventCenter(EventConstant.UPDATE_NAME_SUCCESS, mUpdataNicknameIv.getText().toString()));
        finish();
    }
}
