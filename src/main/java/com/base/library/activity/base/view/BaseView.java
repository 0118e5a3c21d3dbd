package com.base.library.activity.base.view;

import android.view.View;

import com.base.library.mvp.view.IView;

/**
 * A view that can show the loading, empty and error states over its content.
 */
public interface BaseView extends IView {
    void showLoadingView(boolean isShow, String msg);

    void showNoDataView(boolean isShow, String msg, View.OnClickListener clickListener, int imageId);

    void showNoNetWorkView(boolean isShow, String msg, View.OnClickListener clickListener, int imageId);

    void showNetWorkWrongView(boolean isShow, String msg, View.OnClickListener clickListener, int imageId);

    void showOtherWrongView(boolean isShow, String msg, View.OnClickListener clickListener, int imageId);

    void disLoading();
}
