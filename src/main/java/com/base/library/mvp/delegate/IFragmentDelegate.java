/*
 * Mirrors the fragment lifecycle, from attach through view creation and the start and stop cycle
 * to view destruction and detach, so a fragment can forward each callback to a delegate.
 */
package com.base.library.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

public interface IFragmentDelegate<V extends IView, P extends IPresenter> {
    void onAttach(Activity activity);

    void onCreate(Bundle savedInstanceState);

    /**
     * The Bundle may be null, as when there is no saved state to restore.
     */
    void onViewCreated(View view,@Nullable Bundle savedInstanceState);

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onActivityCreated(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);
}
