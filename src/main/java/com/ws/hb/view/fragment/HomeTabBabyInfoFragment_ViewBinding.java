/*
 * Wires HomeTabBabyInfoFragment's annotated fields and click method to views looked up in the
 * source view, and undoes all of it on unbind. The constructor finds each id, casts it to the
 * declared type, and gives the three toggle rows a DebouncingOnClickListener that forwards to
 * onViewClicked. The three row views are kept so unbind can remove those listeners. unbind works
 * once: it clears target first, so a second call throws IllegalStateException.
 */
package com.ws.hb.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.ws.hb.R;

public class HomeTabBabyInfoFragment_ViewBinding implements Unbinder {
  private HomeTabBabyInfoFragment target;

  /**
   * Held only so unbind can detach the click listener from the tongsuo_ll row; the two fields
   * below do the same for erdeng_ll and guangji_ll.
   */
  private View view2131231215;

  private View view2131230864;

  private View view2131230896;

  @UiThread
  public HomeTabBabyInfoFragment_ViewBinding(final HomeTabBabyInfoFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail with an error naming the quoted
    // field.
    target.mRivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'mRivPic'", ImageView.class);
    target.mRcLayout = Utils.findRequiredViewAsType(source, R.id.rc_layout, "field 'mRcLayout'", RCRelativeLayout.class);
    target.mNicknameIv = Utils.findRequiredViewAsType(source, R.id.nickname_iv, "field 'mNicknameIv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    target.mBornDateTv = Utils.findRequiredViewAsType(source, R.id.born_date_tv, "field 'mBornDateTv'", TextView.class);
    target.mTixingLl = Utils.findRequiredViewAsType(source, R.id.tixing_ll, "field 'mTixingLl'", LinearLayout.class);
    target.mTongsupIv = Utils.findRequiredViewAsType(source, R.id.tongsup_iv, "field 'mTongsupIv'", ImageView.class);
    target.mErdengIv = Utils.findRequiredViewAsType(source, R.id.erdeng_iv, "field 'mErdengIv'", ImageView.class);
    target.mGuangjiIv = Utils.findRequiredViewAsType(source, R.id.guangji_iv, "field 'mGuangjiIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tongsuo_ll, "field 'mTongsuoLl' and method 'onViewClicked'");
    target.mTongsuoLl = Utils.castView(view, R.id.tongsuo_ll, "field 'mTongsuoLl'", LinearLayout.class);
    view2131231215 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset runs
    // on the main thread, so a fast double tap on a row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.erdeng_ll, "field 'mErdengLl' and method 'onViewClicked'");
    target.mErdengLl = Utils.castView(view, R.id.erdeng_ll, "field 'mErdengLl'", LinearLayout.class);
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guangji_ll, "field 'mGuangjiLl' and method 'onViewClicked'");
    target.mGuangjiLl = Utils.castView(view, R.id.guangji_ll, "field 'mGuangjiLl'", LinearLayout.class);
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabBabyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared fields read as null in the fragment afterwards, which setStatus guards against by
    // checking mTongsuoLl.
    target.mRivPic = null;
    target.mRcLayout = null;
    target.mNicknameIv = null;
    target.mSexTv = null;
    target.mBornDateTv = null;
    target.mTixingLl = null;
    target.mTongsupIv = null;
    target.mErdengIv = null;
    target.mGuangjiIv = null;
    target.mTongsuoLl = null;
    target.mErdengLl = null;
    target.mGuangjiLl = null;
    target.mRefreshView = null;

    // Removing the listeners stops the row views from holding a reference back to the fragment.
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
