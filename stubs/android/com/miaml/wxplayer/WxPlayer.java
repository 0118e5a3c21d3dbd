// Stand-in for the WxPlayer video view: plays a URL with android.media.MediaPlayer onto a TextureView,
// with an optional WxMediaController laid over it.
package com.miaml.wxplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class WxPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private MediaPlayer player;
    private Surface surface;
    private WxMediaController controller;
    private boolean prepared;

    public WxPlayer(Context context) {
        this(context, null);
    }

    public WxPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        release();
        player = new MediaPlayer();
        prepared = false;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                if (controller != null) {
                    controller.showPlaying(true);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (controller != null) {
                    controller.showPlaying(false);
                }
            }
        });
        try {
            player.setDataSource(path);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("WxPlayer", "cannot play " + path + ": " + e);
        }
    }

    public void setMediaController(WxMediaController mediaController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = mediaController;
        controller.attach(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.showPlaying(player != null && prepared && player.isPlaying());
    }

    /** Pauses a playing video, resumes a paused one; answers whether it plays now. */
    boolean toggle() {
        if (player == null || !prepared) {
            return false;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        return player.isPlaying();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
