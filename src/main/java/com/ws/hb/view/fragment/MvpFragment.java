package com.ws.hb.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.base.library.Fragment.BaseLazyFragment;
import com.base.library.mvp.callback.IFragmentDelegateCallback;
import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

/**
 * Fragment that owns a presenter: created on the first onViewCreated and attached before
 * BaseLazyFragment runs initData (getPresenter() is null until then), detached in onDestroy.
 */
public abstract class MvpFragment<V extends IView, P extends IPresenter> extends BaseLazyFragment
        implements IFragmentDelegateCallback<V, P> {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachView(getMvpView());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(getRetainInstance());
        }
    }

    @NonNull
    @Override
    public abstract P createPresenter();

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public boolean isRetainInstance() {
        return getRetainInstance();
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        return getRetainInstance() && getActivity() != null && getActivity().isChangingConfigurations();
    }
}
