/*
 * Flattens groups into RecyclerView positions. Every count and layout question goes to the
 * abstract getters, and locate walks the groups to turn a position into a group, a row type and a
 * child index. getItemCount also records each group's child count in mChildCounts, which
 * childStart and removeChildren read later. Those counts are therefore only as fresh as the last
 * getItemCount call. Binding attaches click listeners to header and child rows; footer rows get
 * none.
 */
package com.base.library.apapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter over groups; each group lays out as an optional header, its children and
 * an optional footer, one after the other.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These constants double as RecyclerView view types. onCreateViewHolder maps each one to the
     * matching subclass layout.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;
    /** Children per group as last laid out; removeChildren needs the count from before. */
    private int[] mChildCounts = new int[0];

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        int groups = getGroupCount();
        // Rebuilt on every count, so removeChildren can still report how many children a group had
        // before its data changed.
        mChildCounts = new int[groups];
        int count = 0;
        for (int g = 0; g < groups; g++) {
            mChildCounts[g] = getChildrenCount(g);
            // Example: group 0 has a header, 2 children and no footer, and group 1 has a header, 3
            // children and a footer. That gives 3 + 5 = 8 rows.
            count += (hasHeader(g) ? 1 : 0) + mChildCounts[g] + (hasFooter(g) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Runs locate, a walk over the groups, on every call.
        return locate(position)[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            // Any type other than header or footer inflates the child layout.
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] at = locate(position);
        final int group = at[0];
        // child is -1 for header and footer rows.
        final int child = at[2];
        if (at[1] == TYPE_HEADER) {
            // group and child are captured at bind time, so a click reports the indices from the
            // row's last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                    }
                }
            });
            onBindChildViewHolder(holder, group, child);
        }
    }

    /**
     * {group, type, child index (-1 for header and footer)} of an adapter position.
     */
    private int[] locate(int position) {
        // With the example above, position 4 steps over group 0's header and two children (rest
        // 1), then group 1's header (rest 0), and lands on child 0 of group 1.
        int rest = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g)) {
                if (rest == 0) {
                    return new int[]{g, TYPE_HEADER, -1};
                }
                rest--;
            }
            int children = getChildrenCount(g);
            if (rest < children) {
                return new int[]{g, TYPE_CHILD, rest};
            }
            rest -= children;
            if (hasFooter(g)) {
                if (rest == 0) {
                    return new int[]{g, TYPE_FOOTER, -1};
                }
                rest--;
            }
        }
        // Reached by any position at or past the total row count.
        throw new IndexOutOfBoundsException("position " + position);
    }

    /**
     * Adapter position of the first child of groupPosition, by the counts last laid out.
     */
    private int childStart(int groupPosition) {
        // Sums the whole groups before groupPosition from mChildCounts, then steps over this
        // group's own header. With the example, childStart(1) is 3 + 1 = 4.
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += (hasHeader(g) ? 1 : 0) + mChildCounts[g] + (hasFooter(g) ? 1 : 0);
        }
        return start + (hasHeader(groupPosition) ? 1 : 0);
    }

    /**
     * The children of groupPosition were added (getChildrenCount now counts them).
     */
    public void insertChildren(int groupPosition) {
        // The inserted count comes from the current data. The offset uses mChildCounts only for
        // earlier groups, which this change leaves alone.
        int count = getChildrenCount(groupPosition);
        if (count > 0) {
            notifyItemRangeInserted(childStart(groupPosition), count);
        }
    }

    /**
     * The children of groupPosition were taken away (getChildrenCount no longer counts them).
     */
    public void removeChildren(int groupPosition) {
        // Reads the count recorded at the last layout, since the data no longer has it. A group
        // beyond the recorded array, or one with no recorded children, sends no notification.
        int count = groupPosition < mChildCounts.length ? mChildCounts[groupPosition] : 0;
        if (count > 0) {
            notifyItemRangeRemoved(childStart(groupPosition), count);
        }
    }

    public void changeDataSet() {
        // RecyclerView asks for getItemCount again after this, which rebuilds mChildCounts.
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    /**
     * Receives the view type, never a group position, so every header shares one layout. The same
     * holds for footer and child layouts.
     */
    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
