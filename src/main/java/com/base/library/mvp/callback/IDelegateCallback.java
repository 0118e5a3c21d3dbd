/*
 * Contract a view host fulfils so a delegate can create, store and read its presenter, reach its
 * MVP view and ask whether the instance should be retained.
 */
package com.base.library.mvp.callback;

import android.support.annotation.NonNull;

import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

public interface IDelegateCallback<V extends IView,P extends IPresenter> {

    @NonNull P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();

 void setRetainInstance(boolean retain);

    boolean isRetainInstance();

    boolean shouldInstanceBeRetained();
}
