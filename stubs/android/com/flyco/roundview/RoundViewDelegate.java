// Stand-in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate): builds its view's background, a shape with
// corners of half the height and a 1dp stroke in the stroke colour (transparent until set).
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int strokeColor = Color.TRANSPARENT;

    public RoundViewDelegate(View view) {
        this.view = view;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    void setBgSelector() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(view.getHeight() / 2f);
        background.setStroke((int) (view.getResources().getDisplayMetrics().density + 0.5f), strokeColor);
        view.setBackground(background);
    }
}
