/*
 * A RelativeLayout that inflates the my_vodio_play_view layout into itself from each of its three
 * constructors. The layout's views become its children, and no listeners or state are set up
 * beyond that.
 */
package com.ws.hb.custom_view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ws.hb.R;

public class MyVodControllerVIew extends RelativeLayout {
    private Context mContext;

    public MyVodControllerVIew(Context context) {
        super(context);
        init(context);
    }

    public MyVodControllerVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyVodControllerVIew(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Keeps the constructor's context. The inflate below uses getContext(), which returns the
        // same context that was handed to super.
        mContext = context;
        // The layout's views become this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.my_vodio_play_view, this);
    }
}
