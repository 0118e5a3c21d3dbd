// Stand-in for BaseQuickAdapter (com.github.library.BaseQuickAdapter): a RecyclerView adapter over a list that
// inflates one item layout per row and lets convert() fill it, with header and footer views and a load-more
// row at the end that asks the RequestLoadMoreListener for the next page when it comes into view.
package com.github.library;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0, TYPE_HEADER = 0x111, TYPE_LOADING = 0x222, TYPE_FOOTER = 0x333;
    private static final int LOAD_DEFAULT = 0, LOAD_LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    private final int mLayoutResId;
    private List<T> mData;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mNextLoadEnable = true;
    private int mLoadState = LOAD_DEFAULT;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadState = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        int before = getItemCount();
        mData.addAll(newData);
        notifyAdded(before, newData.size());
    }

    public void addData(T data) {
        int before = getItemCount();
        mData.add(data);
        notifyAdded(before, 1);
    }

    /** The first rows of a list that was empty also bring the load-more row: then everything is redrawn. */
    private void notifyAdded(int countBefore, int added) {
        if (getItemCount() - countBefore != added) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount() + mData.size() - added, added);
        }
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newWrapper(header);
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) notifyItemInserted(0);
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newWrapper(footer);
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) notifyItemInserted(headerCount() + mData.size());
    }

    private static LinearLayout newWrapper(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** Whether the load-more row is offered at all. */
    public void setNextLoadEnable(boolean enable) {
        mNextLoadEnable = enable;
        notifyDataSetChanged();
    }

    /** The page arrived; the load-more row may ask for the next one. */
    public void loadMoreComplete() {
        setLoadState(LOAD_DEFAULT);
    }

    /** No further pages. */
    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    /** The page failed; a tap on the load-more row asks again. */
    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    private void setLoadState(int state) {
        mLoadState = state;
        if (loadMoreCount() > 0) notifyItemChanged(getItemCount() - 1);
    }

    private int headerCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int footerCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int loadMoreCount() {
        return mLoadMoreListener == null || !mNextLoadEnable || mData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) return TYPE_HEADER;
        int index = position - headerCount();
        if (index < mData.size()) return TYPE_ITEM;
        return index - mData.size() < footerCount() ? TYPE_FOOTER : TYPE_LOADING;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = detach(mHeaderLayout);
        } else if (viewType == TYPE_FOOTER) {
            view = detach(mFooterLayout);
        } else if (viewType == TYPE_LOADING) {
            TextView loading = new TextView(parent.getContext());
            loading.setGravity(Gravity.CENTER);
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            loading.setPadding(0, padding, 0, padding);
            loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = loading;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    private static View detach(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ITEM) {
            convert(holder, mData.get(position - headerCount()));
        } else if (type == TYPE_LOADING) {
            bindLoadMore((TextView) holder.itemView);
        }
    }

    private void bindLoadMore(TextView view) {
        if (mLoadState == LOAD_DEFAULT) {
            mLoadState = LOAD_LOADING;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
        view.setText(mLoadState == LOAD_FAIL ? "加载失败，点击重试" : mLoadState == LOAD_END ? "没有更多数据了" : "正在加载...");
        view.setOnClickListener(mLoadState != LOAD_FAIL ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadState(LOAD_DEFAULT);
            }
        });
    }

    /** Header, footer and load-more rows take a whole row in a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
