/*
 * Adapts MvpFragment to BaseView by forwarding each BaseView display call to the toggle method
 * with the same purpose, passing the arguments through unchanged. Subclasses get loading, no-data,
 * no-network, network-error and other-error states, plus dismissal, without writing them, while
 * still choosing their own view and presenter types.
 */
package com.ws.hb.view.fragment;

import android.view.View;

import com.base.library.activity.base.view.BaseView;
import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

public abstract class BaseMvpFragment<V extends IView, P extends IPresenter> extends MvpFragment<V,P> implements BaseView {
    @Override
    public void showLoadingView( boolean isShow, String msg) {
        // isShow selects between showing and hiding, and msg is passed through as given.
        toggleShowLoadingView(isShow,msg);
    }

    @Override
    public void showNoDataView( boolean isShow, String msg, View.OnClickListener listener, int id) {
        toggleShowNoDataView(isShow,msg,listener,id);
    }

    @Override
    public void showNoNetWorkView( boolean isShow, String msg, View.OnClickListener listener, int id) {
        toggleShowNoNetWorkView(isShow,msg,listener,id);
    }

    @Override
    public void showNetWorkWrongView( boolean isShow, String msg, View.OnClickListener listener, int id) {
        toggleShowNetWorkWrongView(isShow,msg,listener,id);
    }

    @Override
    public void showOtherWrongView( boolean isShow, String msg, View.OnClickListener listener, int id) {
        toggleShowOtherWrongView(isShow,msg,listener,id);
    }

    @Override
    public void disLoading() {
        toggleDisLoading();
    }
}
