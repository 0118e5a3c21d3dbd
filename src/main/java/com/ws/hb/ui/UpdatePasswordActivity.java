/*
 * Reads the old password, the new password and its repeat, checks them in turn, and passes all
 * three to the presenter. On success it overwrites the saved token, opens LoginActivity and asks
 * CacheActivity to finish activities. initListener uses mBtn, so the views must already be bound
 * when it runs.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.ws.hb.IView.UpdatePasswordView;
import com.ws.hb.R;
import com.ws.hb.presenter.UpdatePasswordPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.router.Router;

public class UpdatePasswordActivity extends BaseAppActivity<UpdatePasswordView, UpdatePasswordPresenter> implements UpdatePasswordView {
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
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.old_password_et)
    EditText mOldPasswordEt;
    @BindView(R.id.new_password_et)
    EditText mNewPasswordEt;
    @BindView(R.id.new_new_password_et)
    EditText mNewNewPasswordEt;
    @BindView(R.id.btn)
    Button mBtn;

    @Override
    public int getTopTitle() {

        return R.string.xiugainima;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.update_password_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @NonNull
    @Override
    public UpdatePasswordPresenter createPresenter() {
        return new UpdatePasswordPresenter();
    }

    @Override
    public void initListener() {

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: the first one that fails shows its toast and stops, so
                // later problems show only after earlier ones are fixed. The emptiness checks do
                // not trim, so a value of only spaces gets past them.
                if (EmptyUtils.isEmpty(mOldPasswordEt.getText().toString())) {

                    ToastUtil.showToast(R.string.qingshurujiunima);
                    return;
                }

                if (EmptyUtils.isEmpty(mNewPasswordEt.getText().toString())) {

                    ToastUtil.showToast(R.string.qingshuruxinmima);
                    return;
                }

                if (EmptyUtils.isEmpty(mNewNewPasswordEt.getText().toString())) {

                    ToastUtil.showToast(R.string.qingzaicishuruxinmima);
                    return;
                }

                // This comparison trims both sides. For example, " abc" and "abc" count as the
                // same password.
                if (mOldPasswordEt.getText().toString().trim().equals(mNewPasswordEt.getText().toString().trim())) {

                    ToastUtil.showToast(R.string.liangcimimaxiangtong);
                    return;
                }

                // The confirmation must match exactly, as the new password is sent as typed.
                if (!mNewPasswordEt.getText().toString().equals(mNewNewPasswordEt.getText().toString())) {

                    ToastUtil.showToast(R.string.xinmimabuzhiyi);
                    return;
                }

                // The repeat is sent as well, even though it has just been shown to equal the new
                // password.
                getPresenter().updatePassword(mOldPasswordEt.getText().toString(), mNewPasswordEt.getText().toString(), mNewNewPasswordEt.getText().toString());
            }
        });
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBtn stays null until this runs, and initListener relies on it.
        ButterKnife.bind(this);
    }

    @Override
    public void updateSuccess() {
        ToastUtil.showToast(R.string.xiugaichenggong);
        // The stored token is overwritten before the login screen opens, so the old token is no
        // longer kept in SPUtils.
        SPUtils.put(UpdatePasswordActivity.this, "token", "");
        Router.newIntent(UpdatePasswordActivity.this).to(LoginActivity.class).launch();
        CacheActivity.finishActivity();
    }
}
