/*
 * Extends the delegate callback with access to the hosting FragmentActivity, so an activity-side
 * delegate can reach it.
 */
package com.base.library.mvp.callback;

import android.support.v4.app.FragmentActivity;

import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

public interface IActivityDelegateCallback<V extends IView, P extends IPresenter> extends IDelegateCallback<V, P> {

    FragmentActivity getActivity();

}
