/*
 * Looks up the fragment's two views by id in the inflated layout and stores them in its fields.
 * unbind clears those fields and its own target reference, so it works only once.
 */
package com.ws.hb.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ws.hb.R;
import com.ws.hb.weight.CircleSeekBar;

public class TonghuaFragment_ViewBinding implements Unbinder {
    private TonghuaFragment target;

    @UiThread
    public TonghuaFragment_ViewBinding(TonghuaFragment target, View source) {
        this.target = target;

        // The field description appears in the exception ButterKnife throws when the id is missing
        // or the view has another type.
        target.mDianhuaIv = Utils.findRequiredViewAsType(source, R.id.dianhua_iv, "field 'mDianhuaIv'", ImageView.class);
        target.mCi = Utils.findRequiredViewAsType(source, R.id.ci, "field 'mCi'", CircleSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TonghuaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a second unbind call hits the exception
        // above.
        this.target = null;

        target.mDianhuaIv = null;
        target.mCi = null;
    }
}
