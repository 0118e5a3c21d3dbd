/*
 * Fills the toolbar, cover, playback control, seek bar and playlist view fields of PlayActivity
 * from its layout by id, and nulls them all again in unbind.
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

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is kept until unbind sets it to null, and that
   * null is how a repeated unbind is detected.
   */
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's class does not match the requested
    // type, and the quoted field text is used in that error.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCurrentPlayTv = Utils.findRequiredViewAsType(source, R.id.current_play_tv, "field 'mCurrentPlayTv'", TextView.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
    // This id must resolve to an RCRelativeLayout in the layout, or the typed lookup fails.
    target.mRcLayout = Utils.findRequiredViewAsType(source, R.id.rc_layout, "field 'mRcLayout'", RCRelativeLayout.class);
    target.mShangIv = Utils.findRequiredViewAsType(source, R.id.shang_iv, "field 'mShangIv'", ImageView.class);
    target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
    target.mXiaIv = Utils.findRequiredViewAsType(source, R.id.xia_iv, "field 'mXiaIv'", ImageView.class);
    // The two SeekBar fields come from separate ids, video_sb_1 and jindu_sb_2, so each needs its
    // own view in the layout.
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
    PlayActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled in the constructor is set back to null, so the activity keeps no view
    // references after unbinding.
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
