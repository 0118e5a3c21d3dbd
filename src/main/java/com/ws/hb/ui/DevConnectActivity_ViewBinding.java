/*
 * Connects DevConnectActivity's six @BindView fields to their views: the constructor looks up each
 * id under a source view and stores the view, cast to the field's type, and unbind clears every
 * field again.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ws.hb.R;
import com.ws.hb.custom_view.CircleProgressBar;

public class DevConnectActivity_ViewBinding implements Unbinder {
    private DevConnectActivity target;

    @UiThread
    public DevConnectActivity_ViewBinding(DevConnectActivity target) {
        // Uses the window's decor view as the source, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevConnectActivity_ViewBinding(DevConnectActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under the source or the view has the wrong type; the quoted
        // field name appears in that error.
        target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
        target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'mCircleProgressBar'", CircleProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevConnectActivity target = this.target;
        // Unbinding works only once: target is set to null here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarSubtitle = null;
        target.mToolbarTitle = null;
        target.mToolbarComp = null;
        target.mToolbarSearch = null;
        target.mToolbar = null;
        target.mCircleProgressBar = null;
    }
}
