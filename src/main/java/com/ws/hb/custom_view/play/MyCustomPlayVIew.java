/*
 * An empty RelativeLayout subclass. Each of the three standard view constructors passes its
 * arguments to the parent and then calls initView, which adds no children and no behaviour.
 */
package com.ws.hb.custom_view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyCustomPlayVIew extends RelativeLayout {


    public MyCustomPlayVIew(Context context) {
        super(context);
        initView();
    }

    public MyCustomPlayVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCustomPlayVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }



}
