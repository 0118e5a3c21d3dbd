// Stand-in for the WxPlayer media controller: shows the thumbnail until the video plays and a
// play/pause button; a tap toggles playback.
package com.miaml.wxplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class WxMediaController extends FrameLayout {
    private final ImageView thumb;
    private final ImageView button;
    private WxPlayer player;

    public WxMediaController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button = new ImageView(context);
        button.setImageResource(android.R.drawable.ic_media_play);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    showPlaying(player.toggle());
                }
            }
        });
    }

    public WxMediaController setThumbImage(String url) {
        Glide.with(getContext()).load(url).into(thumb);
        return this;
    }

    public WxMediaController setThumbHeight(int height) {
        thumb.getLayoutParams().height = height;
        thumb.requestLayout();
        return this;
    }

    void attach(WxPlayer wxPlayer) {
        player = wxPlayer;
    }

    void showPlaying(boolean playing) {
        if (playing) {
            thumb.setVisibility(GONE);
        }
        button.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
