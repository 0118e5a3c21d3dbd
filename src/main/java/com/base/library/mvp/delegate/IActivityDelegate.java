/*
 * Mirrors the activity lifecycle callbacks so an activity can forward each one, with its Bundle
 * where it has one, to a delegate that manages the presenter.
 */
package com.base.library.mvp.delegate;

import android.os.Bundle;

import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

public interface IActivityDelegate <V extends IView, P extends IPresenter>{
    void onCreate(Bundle savedInstanceState);

    void onContentChanged();

    void onPostCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
