/*
 * The Builder collects layout, size, dim level, outside touch and animation settings. create then
 * inflates the layout, configures a focusable PopupWindow with a transparent background, and hands
 * the view to the ViewInterface for wiring. Dimming is applied inside create and undone by a
 * dismiss listener. The wrapper exposes only showing, dismissing and isShowing.
 */
package com.base.library.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup made by a Builder from a layout id. The inflated view is handed to the ViewInterface so
 * the caller can wire its children. A background level below 1 dims the hosting activity's window
 * until the popup is dismissed. It wraps a PopupWindow rather than extending it: PopupWindow's
 * showAtLocation(IBinder, ...) overload makes callers' showAtLocation(findViewById(..), ...)
 * ambiguous under Java 8 inference.
 */
public class CommonPopupWindow {

    private final PopupWindow popupWindow;

    private CommonPopupWindow(Context context) {
        popupWindow = new PopupWindow(context);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private static void setWindowAlpha(Context context, float alpha) {
        // Only an Activity has a window to dim; with any other context the call does nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface listener;
        private float backGroundLevel = 1.0f;
        private boolean outsideTouchable = true;
        /**
         * -1 means no style was set, and create then leaves the PopupWindow's default animation.
         */
        private int animationStyle = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 0.0f (black) to 1.0f (unchanged): alpha of the activity window while the popup is up.
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow commonPopupWindow = new CommonPopupWindow(context);
            PopupWindow popupWindow = commonPopupWindow.popupWindow;
            // Inflated with no parent, so the root's own layout params are dropped and the size
            // comes from width and height instead.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // Focusable lets the popup take key events such as back. Together with
            // outsideTouchable, a touch outside the popup dismisses it.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // Dimming starts here, when the popup is built, not when it is shown. With level 0.5f
            // the window alpha becomes 0.5, and the dismiss listener sets it back to 1.0.
            if (backGroundLevel < 1.0f) {
                setWindowAlpha(context, backGroundLevel);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(context, 1.0f);
                    }
                });
            }
            if (listener != null) {
                // Runs after all other settings, so the caller gets the final content view.
                // layoutResId is passed back to tell several layouts apart.
                listener.getChildView(view, layoutResId);
            }
            return commonPopupWindow;
        }
    }
}
