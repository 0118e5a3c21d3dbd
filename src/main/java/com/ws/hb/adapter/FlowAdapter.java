package com.ws.hb.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag adapter for {@link com.ws.hb.weight.FlowLayout}: makes one view per item and binds the item
 * to it. The layout has no checking of its own, so every item is bound as not selected.
 */
public abstract class FlowAdapter<T> {

    private final List<T> mData = new ArrayList<>();

    protected abstract View onCreateView();

    protected abstract void onBindView(View view, T item, boolean selected);

    /**
     * Hook for a limit on checked tags; max is the limit that was reached.
     */
    protected void isMaxChecked(int max) {
    }

    public void setNewData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public int getCount() {
        return mData.size();
    }

    /**
     * Makes and binds the view of the item at position.
     */
    public View getView(int position) {
        View view = onCreateView();
        onBindView(view, mData.get(position), false);
        return view;
    }
}
