/*
 * Implements the BaseView display contract by forwarding each show call to the matching toggle
 * helper inherited from BaseLazyFragment. A true flag shows the state view with its hint, click
 * listener and image resource, and false restores the original content. Every call does nothing
 * while no loading target view has given the fragment a state-view controller. Subclasses still
 * supply the lazy-loading, EventBus and layout hooks declared abstract in the parent.
 */
package com.base.library.Fragment;

import android.view.View;

import com.base.library.activity.base.view.BaseView;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends BaseLazyFragment implements BaseView {
    @Override
    public void showLoadingView(boolean flag, String hint) {
        // Unlike the other states, loading takes no listener or image, and false restores the
        // content rather than dismissing the loading view.
        toggleShowLoadingView(flag,hint);
    }

    @Override
    public void showNoDataView(boolean flag, String hint, View.OnClickListener listener, int resId) {
        toggleShowNoDataView(flag, hint, listener, resId);
    }

    @Override
    public void showNoNetWorkView(boolean flag, String hint, View.OnClickListener listener, int resId) {
        toggleShowNoNetWorkView(flag, hint, listener, resId);
    }

    @Override
    public void showNetWorkWrongView(boolean flag, String hint, View.OnClickListener listener, int resId) {
        toggleShowNetWorkWrongView(flag, hint, listener, resId);
    }

    @Override
    public void showOtherWrongView(boolean flag, String hint, View.OnClickListener listener, int resId) {
        toggleShowOtherWrongView(flag, hint, listener, resId);
    }
}
