/*
 * Connects an AddTixingActivity to the views of its layout through ButterKnife: the constructor
 * looks up each required view by resource id, stores it in the activity's fields and attaches
 * click listeners that call back into the activity, and unbind undoes all of that. Clickable rows
 * are also held in this object's own fields, because unbind needs them to detach listeners and
 * several of those rows have no field on the activity. The constructor must run once the layout is
 * in place, and unbind may run only once per instance.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;
import com.ws.hb.weight.ClearEditText;

public class AddTixingActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private AddTixingActivity target;

    /**
     * Rows that get click listeners, held so unbind can clear each one; six of them (qichuan
     * through zidingyi) exist only here and not as activity fields.
     */
    private View timeLlView;
    private View chongfuTimeLlView;
    private View qichuanLlView;
    private View chifanLlView;
    private View heshuiLlView;
    private View xishouLlView;
    private View shuijiaoLlView;
    private View zidingyiLlView;

    @UiThread
    public AddTixingActivity_ViewBinding(AddTixingActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window and setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTixingActivity_ViewBinding(final AddTixingActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each row that needs both a lookup and a listener.
        View view;
        // Each required lookup throws IllegalStateException if the id is missing or the view has
        // another type; the quoted string names the field in that message.
        target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
        target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
        target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mQichuanIv = Utils.findRequiredViewAsType(source, R.id.qichuan_iv, "field 'mQichuanIv'", ImageView.class);
        target.mChifanIv = Utils.findRequiredViewAsType(source, R.id.chifan_iv, "field 'mChifanIv'", ImageView.class);
        target.mHeshuiIv = Utils.findRequiredViewAsType(source, R.id.heshui_iv, "field 'mHeshuiIv'", ImageView.class);
        target.mXishouIv = Utils.findRequiredViewAsType(source, R.id.xishou_iv, "field 'mXishouIv'", ImageView.class);
        target.mShuijiaoIv = Utils.findRequiredViewAsType(source, R.id.shuijiao_iv, "field 'mShuijiaoIv'", ImageView.class);
        target.mZidingyiIv = Utils.findRequiredViewAsType(source, R.id.zidingyi_iv, "field 'mZidingyiIv'", ImageView.class);
        target.mShijianCet = Utils.findRequiredViewAsType(source, R.id.shijian_cet, "field 'mShijianCet'", ClearEditText.class);
        target.mShijianLl = Utils.findRequiredViewAsType(source, R.id.shijian_ll, "field 'mShijianLl'", LinearLayout.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
        // Looked up untyped first so the same view can be cast for the field and also given a
        // listener; the listener calls selectTime with no argument.
        view = Utils.findRequiredView(source, R.id.time_ll, "field 'mTimeLl' and method 'selectTime'");
        target.mTimeLl = Utils.castView(view, R.id.time_ll, "field 'mTimeLl'", LinearLayout.class);
        timeLlView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // processed, so a fast double tap calls selectTime only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTime();
            }
        });
        target.mChongfuTimeTv = Utils.findRequiredViewAsType(source, R.id.chongfu_time_tv, "field 'mChongfuTimeTv'", TextView.class);
        // Same pattern as the time row: one view serves as the mChongfuTimeLl field and as the
        // trigger for chongfuTime.
        view = Utils.findRequiredView(source, R.id.chongfu_time_ll, "field 'mChongfuTimeLl' and method 'chongfuTime'");
        target.mChongfuTimeLl = Utils.castView(view, R.id.chongfu_time_ll, "field 'mChongfuTimeLl'", LinearLayout.class);
        chongfuTimeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chongfuTime();
            }
        });
        target.mTixingContentCet = Utils.findRequiredViewAsType(source, R.id.tixing_content_cet, "field 'mTixingContentCet'", ClearEditText.class);
        target.mUserRootLayout = Utils.findRequiredViewAsType(source, R.id.user_root_layout, "field 'mUserRootLayout'", LinearLayout.class);
        // The six category rows have no activity field; all of them call onViewClicked with the
        // clicked view, so that method can tell them apart only through the view passed in, such
        // as its id.
        view = Utils.findRequiredView(source, R.id.qichuan_ll, "method 'onViewClicked'");
        qichuanLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chifan_ll, "method 'onViewClicked'");
        chifanLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.heshui_ll, "method 'onViewClicked'");
        heshuiLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xishou_ll, "method 'onViewClicked'");
        xishouLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shuijiao_ll, "method 'onViewClicked'");
        shuijiaoLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zidingyi_ll, "method 'onViewClicked'");
        zidingyiLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears target before any other work, so a second call finds null and throws
        // instead of clearing twice.
        AddTixingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity stops holding references to its views after
        // unbinding.
        target.mToolbarSubtitle = null;
        target.mLeftImgToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarComp = null;
        target.mToolbarSearch = null;
        target.mToolbar = null;
        target.mQichuanIv = null;
        target.mChifanIv = null;
        target.mHeshuiIv = null;
        target.mXishouIv = null;
        target.mShuijiaoIv = null;
        target.mZidingyiIv = null;
        target.mShijianCet = null;
        target.mShijianLl = null;
        target.mTimeTv = null;
        target.mTimeLl = null;
        target.mChongfuTimeTv = null;
        target.mChongfuTimeLl = null;
        target.mTixingContentCet = null;
        target.mUserRootLayout = null;

        // Each listener is removed because the anonymous listeners capture the activity; leaving
        // them attached would keep it reachable from the views.
        timeLlView.setOnClickListener(null);
        timeLlView = null;
        chongfuTimeLlView.setOnClickListener(null);
        chongfuTimeLlView = null;
        qichuanLlView.setOnClickListener(null);
        qichuanLlView = null;
        chifanLlView.setOnClickListener(null);
        chifanLlView = null;
        heshuiLlView.setOnClickListener(null);
        heshuiLlView = null;
        xishouLlView.setOnClickListener(null);
        xishouLlView = null;
        shuijiaoLlView.setOnClickListener(null);
        shuijiaoLlView = null;
        zidingyiLlView.setOnClickListener(null);
        zidingyiLlView = null;
    }
}
