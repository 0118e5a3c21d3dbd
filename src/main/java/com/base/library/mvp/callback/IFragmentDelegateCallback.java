/*
 * Fragment-side form of the delegate callback; it adds no members of its own.
 */
package com.base.library.mvp.callback;

import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

public interface IFragmentDelegateCallback <V extends IView,P extends IPresenter> extends IDelegateCallback<V,P> {
}
