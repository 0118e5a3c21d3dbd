package com.base.library.util.loding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts another view (loading, message) in the place of the target view inside its parent, with
 * the target's layout params, and puts the target back on restore.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;
    private View loadingView;

    public VaryViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    /** Finds the target's place on first use; false while it has no parent. */
    private boolean findPlace() {
        if (parentView == null && view.getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) view.getParent();
            viewIndex = parentView.indexOfChild(view);
            params = view.getLayoutParams();
        }
        return parentView != null;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showLoading(View view) {
        loadingView = view;
        showLayout(view);
    }

    @Override
    public void disLoading() {
        if (loadingView != null && currentView == loadingView) {
            restoreView();
        }
        loadingView = null;
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, findPlace() ? parentView : null, false);
    }

    @Override
    public void showLayout(View view) {
        if (view == currentView || !findPlace()) {
            return;
        }
        parentView.removeView(currentView);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parentView.addView(view, viewIndex, params);
        currentView = view;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }
}
