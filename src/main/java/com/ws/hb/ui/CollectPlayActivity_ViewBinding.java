/*
 * Connects CollectPlayActivity to its layout: the constructor looks up nineteen views by id and
 * assigns each to the activity field of the same name. They cover the toolbar, the current-play
 * text and image, the previous, play and next buttons, two SeekBars with their rows, and the
 * collect, play mode and play list icons. No click listeners are set here, so unbind only clears
 * the fields after guarding against a second call.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.ws.hb.R;

public class CollectPlayActivity_ViewBinding implements Unbinder {
  private CollectPlayActivity target;

  @UiThread
  public CollectPlayActivity_ViewBinding(CollectPlayActivity target) {
    // With no root given, the decor view of the activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectPlayActivity_ViewBinding(CollectPlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all nineteen views.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    // This is the support v7 Toolbar, so the layout must use that class for this id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCurrentPlayTv = Utils.findRequiredViewAsType(source, R.id.current_play_tv, "field 'mCurrentPlayTv'", TextView.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
    target.mRcLayout = Utils.findRequiredViewAsType(source, R.id.rc_layout, "field 'mRcLayout'", RCRelativeLayout.class);
    target.mShangIv = Utils.findRequiredViewAsType(source, R.id.shang_iv, "field 'mShangIv'", ImageView.class);
    target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
    target.mXiaIv = Utils.findRequiredViewAsType(source, R.id.xia_iv, "field 'mXiaIv'", ImageView.class);
    // Two separate SeekBars, video_sb_1 and jindu_sb_2, each inside its own row bound below.
    target.mVideoSb1 = Utils.findRequiredViewAsType(source, R.id.video_sb_1, "field 'mVideoSb1'", SeekBar.class);
    target.mVodioLl = Utils.findRequiredViewAsType(source, R.id.vodio_ll, "field 'mVodioLl'", LinearLayout.class);
    target.mJinduSb2 = Utils.findRequiredViewAsType(source, R.id.jindu_sb_2, "field 'mJinduSb2'", SeekBar.class);
    target.mShoucanIv = Utils.findRequiredViewAsType(source, R.id.shoucan_iv, "field 'mShoucanIv'", ImageView.class);
    target.mJinduLl = Utils.findRequiredViewAsType(source, R.id.jindu_ll, "field 'mJinduLl'", LinearLayout.class);
    target.mPlayModeIv = Utils.findRequiredViewAsType(source, R.id.play_mode_iv, "field 'mPlayModeIv'", ImageView.class);
    target.mPlayListIv = Utils.findRequiredViewAsType(source, R.id.play_list_iv, "field 'mPlayListIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectPlayActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order.
    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mCurrentPlayTv = null;
    target.mImageIv = null;
    target.mRcLayout = null;
    target.mShangIv = null;
    target.mPlayIv = null;
    target.mXiaIv = null;
    target.mVideoSb1 = null;
    target.mVodioLl = null;
    target.mJinduSb2 = null;
    target.mShoucanIv = null;
    target.mJinduLl = null;
    target.mPlayModeIv = null;
    target.mPlayListIv = null;
  }
}
