/*
 * Binds MemberManagerActivity's toolbar and list fields to views by id, and clears them again on
 * unbind; the one-argument constructor starts the binding from the activity window.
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

import com.ws.hb.R;

public class MemberManagerActivity_ViewBinding implements Unbinder {
    private MemberManagerActivity target;

    @UiThread
    public MemberManagerActivity_ViewBinding(MemberManagerActivity target) {
        // With no source view given, lookups run in the window's decor view, so the activity's
        // layout must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberManagerActivity_ViewBinding(MemberManagerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in the message.
        target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
        target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
        target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberManagerActivity target = this.target;
        // A second unbind is rejected, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mToolbarSubtitle = null;
        target.mLeftImgToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarComp = null;
        target.mToolbarSearch = null;
        target.mToolbar = null;
        target.mRecyclerview = null;
    }
}
