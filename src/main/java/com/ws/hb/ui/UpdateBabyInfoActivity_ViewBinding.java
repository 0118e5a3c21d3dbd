/*
 * Binds views for UpdateBabyInfoActivity with ButterKnife. The constructor looks up each bound id
 * in the source view, casts it, stores it in the activity's field, and gives three views debounced
 * click listeners that call the activity's @OnClick methods. unbind undoes this by nulling the
 * fields and clearing those listeners, and it can run only once.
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

import com.gcssloop.widget.RCRelativeLayout;
import com.ws.hb.R;
import com.ws.hb.weight.ClearEditText;

public class UpdateBabyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UpdateBabyInfoActivity target;

  /**
   * The views that got click listeners are kept so that unbind can remove those listeners.
   */
  private View rcLayoutView;
  private View bronDateTvView;
  private View btnView;

  @UiThread
  public UpdateBabyInfoActivity_ViewBinding(UpdateBabyInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateBabyInfoActivity_ViewBinding(final UpdateBabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, and the quoted text names the field in the error
    // message.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'mRivPic'", ImageView.class);
    // A view that backs both a field and a click method is found once, cast for the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rc_layout, "field 'mRcLayout' and method 'rcLayoutOnclick'");
    target.mRcLayout = Utils.castView(view, R.id.rc_layout, "field 'mRcLayout'", RCRelativeLayout.class);
    rcLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps cannot
    // open the same popup or picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rcLayoutOnclick();
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", ClearEditText.class);
    // The date view is bound the same way, and its clicks open the date picker through bronDateTv.
    view = Utils.findRequiredView(source, R.id.bron_date_tv, "field 'mBronDateTv' and method 'bronDateTv'");
    target.mBronDateTv = Utils.castView(view, R.id.bron_date_tv, "field 'mBronDateTv'", TextView.class);
    bronDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bronDateTv();
      }
    });
    target.mSexManTv = Utils.findRequiredViewAsType(source, R.id.sex_man_tv, "field 'mSexManTv'", TextView.class);
    target.mSexWomenTv = Utils.findRequiredViewAsType(source, R.id.sex_women_tv, "field 'mSexWomenTv'", TextView.class);
    // The bottom button's clicks go to completeBtn, which saves the form.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'completeBtn'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeBtn();
      }
    });
    target.mUserRootLayout = Utils.findRequiredViewAsType(source, R.id.user_root_layout, "field 'mUserRootLayout'", LinearLayout.class);
    target.mBaobaoGuanxiTv = Utils.findRequiredViewAsType(source, R.id.baobao_guanxi_tv, "field 'mBaobaoGuanxiTv'", TextView.class);
    target.mGuangxiLl = Utils.findRequiredViewAsType(source, R.id.guangxi_ll, "field 'mGuangxiLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBabyInfoActivity target = this.target;
    // A second unbind call finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so no later call can reuse this binding.
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mRivPic = null;
    target.mRcLayout = null;
    target.mNameTv = null;
    target.mBronDateTv = null;
    target.mSexManTv = null;
    target.mSexWomenTv = null;
    target.mBtn = null;
    target.mUserRootLayout = null;
    target.mBaobaoGuanxiTv = null;
    target.mGuangxiLl = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous listeners.
    rcLayoutView.setOnClickListener(null);
    rcLayoutView = null;
    bronDateTvView.setOnClickListener(null);
    bronDateTvView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
