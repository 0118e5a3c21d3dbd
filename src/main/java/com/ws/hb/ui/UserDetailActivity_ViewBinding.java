/*
 * Connects a UserDetailActivity to its inflated views. The constructor looks up each required view
 * by id and stores it in the activity's fields, then hooks eight clickable views to the activity's
 * handlers. unbind() later undoes all of it. The seven row layouts all forward to the single
 * onViewClicked(View), so the activity must tell the rows apart by the clicked view, while the
 * exit button calls exit_login_btn() with no argument. Construction must come after the layout is
 * inflated, and unbind() may run only once.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that is how a second unbind() call is
   * detected.
   */
  private UserDetailActivity target;

  /**
   * Kept here only so unbind() can remove the listener after the activity's own fields are
   * cleared; the same holds for every field down to mExitLoginBtnView.
   */
  private View mLl1View;

  private View mLl2View;

  private View mLl3View;

  private View mLl4View;

  private View mLl5View;

  private View mLl6View;

  private View mLl7View;

  private View mExitLoginBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is looked up once, cast into the
    // activity field, remembered for unbind(), then given a listener.
    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class; the string only feeds that error message.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'mLl1' and method 'onViewClicked'");
    target.mLl1 = Utils.castView(view, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    mLl1View = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
    // dispatched, so a fast double tap acts once; p0 is passed on so onViewClicked can tell which
    // row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'mLl2' and method 'onViewClicked'");
    target.mLl2 = Utils.castView(view, R.id.ll_2, "field 'mLl2'", LinearLayout.class);
    mLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'mLl3' and method 'onViewClicked'");
    target.mLl3 = Utils.castView(view, R.id.ll_3, "field 'mLl3'", LinearLayout.class);
    mLl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_4, "field 'mLl4' and method 'onViewClicked'");
    target.mLl4 = Utils.castView(view, R.id.ll_4, "field 'mLl4'", LinearLayout.class);
    mLl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'mCacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_5, "field 'mLl5' and method 'onViewClicked'");
    target.mLl5 = Utils.castView(view, R.id.ll_5, "field 'mLl5'", LinearLayout.class);
    mLl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_6, "field 'mLl6' and method 'onViewClicked'");
    target.mLl6 = Utils.castView(view, R.id.ll_6, "field 'mLl6'", LinearLayout.class);
    mLl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_7, "field 'mLl7' and method 'onViewClicked'");
    target.mLl7 = Utils.castView(view, R.id.ll_7, "field 'mLl7'", LinearLayout.class);
    mLl7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the rows, this handler ignores the clicked view and calls a no-argument method.
    view = Utils.findRequiredView(source, R.id.exit_login_btn, "field 'mExitLoginBtn' and method 'exit_login_btn'");
    target.mExitLoginBtn = Utils.castView(view, R.id.exit_login_btn, "field 'mExitLoginBtn'", Button.class);
    mExitLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit_login_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so any repeated call throws instead of
    // running the clean-up twice.
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mImageIv = null;
    target.mLl1 = null;
    target.mNameTv = null;
    target.mLl2 = null;
    target.mLl3 = null;
    target.mPhoneTv = null;
    target.mLl4 = null;
    target.mCacheTv = null;
    target.mLl5 = null;
    target.mLl6 = null;
    target.mLl7 = null;
    target.mExitLoginBtn = null;

    // Listeners are removed because each anonymous listener holds the activity, and views that
    // outlive the binding would otherwise keep it reachable.
    mLl1View.setOnClickListener(null);
    mLl1View = null;
    mLl2View.setOnClickListener(null);
    mLl2View = null;
    mLl3View.setOnClickListener(null);
    mLl3View = null;
    mLl4View.setOnClickListener(null);
    mLl4View = null;
    mLl5View.setOnClickListener(null);
    mLl5View = null;
    mLl6View.setOnClickListener(null);
    mLl6View = null;
    mLl7View.setOnClickListener(null);
    mLl7View = null;
    mExitLoginBtnView.setOnClickListener(null);
    mExitLoginBtnView = null;
  }
}
