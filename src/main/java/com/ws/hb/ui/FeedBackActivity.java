/*
 * Screen where the user types feedback and a contact detail, which are checked locally and handed
 * to FeedBackPresenter.feedback. The presenter answers through submitSucess, which confirms with a
 * toast and closes the screen. Views are injected by ButterKnife in onCreate, and the submit
 * listener reads those injected fields. The listener therefore only works once that binding has
 * run.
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
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.ws.hb.R;
import com.ws.hb.presenter.FeedBackPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.view.FeedBackView;
import com.ws.hb.weight.ClearEditText;

public class FeedBackActivity extends BaseAppActivity<FeedBackView, FeedBackPresenter> implements FeedBackView {

    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.input_content_et)
    EditText mInputContentEt;
    @BindView(R.id.qq_weixin_phone_cet)
    ClearEditText mQqWeixinPhoneCet;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;

    @Override
    public void initBefore(Bundle savedInstanceState) {
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife searches the window's views to fill the @BindView fields, so this call has
        // to follow whatever sets the content view.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are trimmed before the emptiness check, so input made only of spaces
                // counts as blank. The content is checked first: with both fields blank, only the
                // content toast appears and nothing is sent.
                if (EmptyUtils.isEmpty(mInputContentEt.getText().toString().trim())) {
                    ToastUtil.showToast(R.string.qingshurufankuineirong);
                    return;
                }
                if (EmptyUtils.isEmpty(mQqWeixinPhoneCet.getText().toString().trim())) {
                    ToastUtil.showToast(R.string.qingshurunidelianxifangshi);
                    return;
                }
                // Passes the same trimmed values that passed the checks, not the raw field text.
                getPresenter().feedback(mInputContentEt.getText().toString().trim(), mQqWeixinPhoneCet.getText().toString().trim());
            }
        });
    }

    @NonNull
    @Override
    public FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.yijianfangkui_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    /**
     * Presenter callback for a successful submit: it shows the success toast, then finishes the
     * activity.
     */
    @Override
    public void submitSucess() {
        ToastUtil.showToast(R.string.fangkuichengong);
        finish();
    }
}
