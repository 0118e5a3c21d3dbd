/*
 * Wires the fragment's two bound views and three click targets from a root view, and undoes that
 * on unbind. The constructor looks up each view as required, stores the list and refresh layout on
 * the fragment, and keeps the clickable views so their listeners can be removed later. unbind
 * clears the fragment reference first, so a second call throws.
 */
package com.ws.hb.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ws.hb.R;

public class HometabContentCloundFragment_ViewBinding implements Unbinder {
    private HometabContentCloundFragment target;

    @UiThread
    public HometabContentCloundFragment_ViewBinding(final HometabContentCloundFragment target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
        // One view carries two click methods: each debounced click runs getRecordList, then
        // bofanReprot, in that order.
        View view = Utils.findRequiredView(source, R.id.bofangjilu_iv, "method 'getRecordList' and method 'bofanReprot'");
        bofangjiluView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getRecordList();
                target.bofanReprot();
            }
        });
        view = Utils.findRequiredView(source, R.id.soucang_iv, "method 'getShoucanList'");
        soucangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getShoucanList();
            }
        });

        view = Utils.findRequiredView(source, R.id.sousuo_tv, "method 'searchSingleAndAlbum'");
        sousuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchSingleAndAlbum();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HometabContentCloundFragment target = this.target;
        // target serves as the bound flag, where null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
        target.mRefreshView = null;

        // Removing the listeners drops the anonymous listeners, which hold the fragment.
        bofangjiluView.setOnClickListener(null);
        bofangjiluView = null;
        soucangView.setOnClickListener(null);
        soucangView = null;
        sousuoView.setOnClickListener(null);
        sousuoView = null;
    }

    private View bofangjiluView;
    private View soucangView;
    private View sousuoView;
}
