/*
 * Connects DevWelcomeActivity's ten @BindView fields to their views under a source view and routes
 * clicks on the Next button to target.OnClick. unbind clears every field and removes that click
 * listener, after which the binding cannot be used again.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class DevWelcomeActivity_ViewBinding implements Unbinder {
    private DevWelcomeActivity target;

    /**
     * Holds the bt_next view so that unbind can still remove its listener after the mBtNext field
     * has been cleared.
     */
    private View view2131230782;

    @UiThread
    public DevWelcomeActivity_ViewBinding(DevWelcomeActivity target) {
        // Uses the window's decor view as the source, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevWelcomeActivity_ViewBinding(final DevWelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
        target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
        target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvBindicon = Utils.findRequiredViewAsType(source, R.id.iv_bindicon, "field 'mIvBindicon'", ImageView.class);
        target.mTvVerticalMsg = Utils.findRequiredViewAsType(source, R.id.tv_vertical_msg, "field 'mTvVerticalMsg'", TextView.class);
        target.mTvHelper = Utils.findRequiredViewAsType(source, R.id.tv_helper, "field 'mTvHelper'", TextView.class);
        // The view is fetched once and then cast, because the same view serves as the mBtNext
        // field and as the click source; the error text names both uses.
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'OnClick'");
        target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
        view2131230782 = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before passing a click
        // on to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevWelcomeActivity target = this.target;
        // A second call throws, because target is set to null on the line below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarSubtitle = null;
        target.mLeftImgToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarComp = null;
        target.mToolbarSearch = null;
        target.mToolbar = null;
        target.mIvBindicon = null;
        target.mTvVerticalMsg = null;
        target.mTvHelper = null;
        target.mBtNext = null;

        // Removes the listener so that the button no longer holds a reference to the activity
        // through the click callback.
        view2131230782.setOnClickListener(null);
        view2131230782 = null;
    }
}
