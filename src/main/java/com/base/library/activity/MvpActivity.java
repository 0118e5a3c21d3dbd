/*
 * Binds a presenter to an activity that is itself the MVP view. The retain flag is set by callers
 * and passed to detachView on destroy; shouldInstanceBeRetained combines it with
 * isChangingConfigurations. Both permission paths end in permissionSuccess: requestPermission
 * calls it at once when everything is held, and onRequestPermissionsResult calls it when every
 * result is a grant.
 */
package com.base.library.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.base.library.activity.base.BaseActivity;
import com.base.library.mvp.callback.IActivityDelegateCallback;
import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;

/**
 * Activity that owns a presenter: created and attached before BaseActivity.onCreate reaches
 * initData, detached in onDestroy. Also asks for runtime permissions and reports a full grant
 * through permissionSuccess.
 */
public abstract class MvpActivity<V extends IView, P extends IPresenter> extends BaseActivity
        implements IActivityDelegateCallback<V, P> {

    protected static final String TAG = "MvpActivity";

    protected P presenter;
    private boolean retainInstance;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter must not return null, because attachView is called on its result right
        // away. Both steps run before super.onCreate, so the base setup can already use the
        // presenter.
        presenter = createPresenter();
        presenter.attachView(getMvpView());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first. The null check covers a presenter cleared through
        // setPresenter(null).
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(retainInstance);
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
        // Unchecked cast: the concrete subclass itself must implement V.
        return (V) this;
    }

    @Override
    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    @Override
    public boolean isRetainInstance() {
        return retainInstance;
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        // True only when retaining was requested and the activity is being recreated for a
        // configuration change, such as a rotation. A plain finish gives false.
        return retainInstance && isChangingConfigurations();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Calls permissionSuccess(requestCode) at once when every permission is held, otherwise asks
     * for them; the answer comes back through onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // One missing permission is enough to request the whole array again, including permissions
        // that are already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was cancelled, and nothing is reported then.
        if (grantResults.length == 0) {
            return;
        }
        // Any single denial drops the whole request without a callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    /**
     * Every permission asked for with requestCode is granted.
     */
    public void permissionSuccess(int requestCode) {
    }
}
