/*
 * Plays a video whose path and thumbnail path come from the intent extras "url" and "image_url",
 * each joined to a common base URL, and releases the player when the activity is destroyed.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.miaml.wxplayer.WxMediaController;
import com.miaml.wxplayer.WxPlayer;
import com.ws.hb.R;
import com.ws.hb.utils.StatusBarUtil;

/**
 * 播放视频页面
 */
public class PlayVideoActivity extends AppCompatActivity {
    private WxPlayer mWxPlayer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent before the layout is set.
        StatusBarUtil.setTranslucent(getWindow(), true);
        setContentView(R.layout.play_layout_activity);
        mWxPlayer = findViewById(R.id.wx_player);
        String url = com.base.library.net.CommonUrl.getPicUrl("https://api.media-host.example/upload/");
        String videoPath = getIntent().getStringExtra("url");
        // The base and the extra are joined with plain concatenation, with no separator added
        // between them.
        String videoUrl = url+videoPath;

        mWxPlayer.setVideoPath(videoUrl);

        WxMediaController mediaController = new WxMediaController(this);
        String imagePath = getIntent().getStringExtra("image_url");
        String imageUrl = url+imagePath;
        mediaController.setThumbImage(imageUrl)
                .setThumbHeight(640);
        mWxPlayer.setMediaController(mediaController);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player field is null if onCreate never got as far as the lookup, so it is checked
        // before release.
        if (null != mWxPlayer){
            mWxPlayer.release();
        }
    }
}
