/*
 * startImagePagerActivity packs the URL list, the start position and the thumbnail size into the
 * Intent, and onCreate reads them back to build a ViewPager. Each page is a FrameLayout holding an
 * ImageView that Glide fills. The indicator shows the one-based page number over the total and is
 * refreshed on every page change.
 */
package com.ws.hb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ws.hb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures, one per page, opened at the given position. Until a picture has loaded its
 * view keeps the size of the thumbnail that was tapped; then it fills the screen.
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * Extra keys shared by startImagePagerActivity and onCreate, so both sides must use the same
     * strings.
     */
    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_IMAGESIZE = "imagesize";

    /** Size in pixels of the tapped thumbnail. */
    public static class ImageSize implements Serializable {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra only takes an ArrayList. A null
        // imgUrls throws a NullPointerException here.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is Serializable so it can travel as an extra. It may be null, and onCreate
        // handles that case.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // urls is used without a null check, so the activity must be started through
        // startImagePagerActivity.
        final List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        final ImageSize imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        final TextView indicator = findViewById(R.id.image_pager_indicator);
        ViewPager pager = findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout frame = new FrameLayout(container.getContext());
                // The thumbnail size is used only when both sides are positive. With a 0x120 size,
                // or with no size, the image fills the page from the start.
                if (imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
                    frame.addView(imageView, new FrameLayout.LayoutParams(imageSize.width, imageSize.height, Gravity.CENTER));
                } else {
                    frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // When Glide delivers the picture, the view's params are switched to MATCH_PARENT
                // before the drawable is set. The picture then shows at full-screen size rather
                // than in the thumbnail box.
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        super.onResourceReady(resource, animation);
                    }
                });
                // The frame, not the ImageView, is the page object. destroyItem removes it, and
                // isViewFromObject compares against it by identity.
                container.addView(frame);
                return frame;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are numbered from one, so position 0 of 5 reads 1/5.
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        // The indicator is also set here because onPageSelected is not called when the start page
        // is already the current item 0. For example, position 2 of 5 shows 3/5.
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        pager.setCurrentItem(position);
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
