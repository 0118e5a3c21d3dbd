/*
 * Binds AlbumListActivity's toolbar, list, refresh layout and hint views to its fields through
 * ButterKnife lookups, and clears them again on unbind. No listeners are attached here, so unbind
 * only has to null fields. The constructor must run once the layout is in place, and unbind may
 * run only once per instance.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ws.hb.R;

public class AlbumListActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, which is how a repeated call is
     * detected.
     */
    private AlbumListActivity target;

    @UiThread
    public AlbumListActivity_ViewBinding(AlbumListActivity target) {
        // Searches from the window's decor view, so it must run after the activity's layout has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumListActivity_ViewBinding(AlbumListActivity target, View source) {
        // Every lookup is required: a missing id or a view of another type throws
        // IllegalStateException naming the quoted field.
        this.target = target;

        target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
        target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
        target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
        target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumListActivity target = this.target;
        // Clearing target first means a second unbind finds null and throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the activity no longer holds references to its views once unbound.
        target.mToolbarSubtitle = null;
        target.mLeftImgToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarComp = null;
        target.mToolbarSearch = null;
        target.mToolbar = null;
        target.mRecyclerview = null;
        target.mRefreshView = null;
        target.mHintTv = null;
    }
}
