/*
 * Presenter contract: attach and detach a view, read it back and ask whether one is still
 * attached.
 */
package com.base.library.mvp.presenter;

import com.base.library.mvp.view.IView;

public interface IPresenter<V extends IView> {
    public void attachView(V view);
    public void detachView(boolean retainInstance);
    public V getView();
    public boolean isViewAttached();
}
