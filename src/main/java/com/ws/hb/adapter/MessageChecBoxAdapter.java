/*
 * Lists messages, each row showing content, creation time and an optional selection mark. Data is
 * replaced or appended through notifyAdapter, which then refreshes every row. The selection mark
 * is hidden in MODE_CHECK and otherwise shows a selected or unselected icon from the bean's flag.
 * Row clicks go to the registered listener with the position and the whole list.
 */
package com.ws.hb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ws.hb.R;
import com.ws.hb.entity.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageChecBoxAdapter extends RecyclerView.Adapter<MessageChecBoxAdapter.ViewHolder> {

    /**
     * Hides the selection marks; any other value passed to setEditMode shows them.
     */
    private static final int MODE_CHECK=0;

    private List<MessageBean.DataBean> listData = new ArrayList<>();

    private Context context;

    int mEditMode = MODE_CHECK;

    public MessageChecBoxAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false the caller's list is kept by reference, so later appends also grow that
     * list. With isAdd true the items are appended to the current list.
     */
    public void notifyAdapter(List<MessageBean.DataBean> _listData, boolean isAdd) {
        if (!isAdd) {
            listData = _listData;
        } else {
            listData.addAll(_listData);
        }
        notifyDataSetChanged();
    }
    public List<MessageBean.DataBean> getMessageList(){
        // A null list, for example after notifyAdapter(null, false), is replaced by an empty one
        // here.
        if(listData == null){
            listData = new ArrayList<>();
        }
        return listData;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_chec_box, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument.
        MessageBean.DataBean bean = listData.get(holder.getAdapterPosition());

        holder.invite_invitation.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreate_time());

        if (mEditMode == MODE_CHECK) {
            holder.check_box.setVisibility(View.GONE);
        } else {
            holder.check_box.setVisibility(View.VISIBLE);
            if (bean.isSelect()) {
                holder.check_box.setImageResource(R.drawable.xunzhong);
            } else {
                holder.check_box.setImageResource(R.drawable.weixunzhong);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any row is clicked, since this call
                // is not null-checked.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(),listData);
            }
        });
    }

    private OnItemClickListener mOnItemClickListener;

   public interface OnItemClickListener{
        void onItemClickListener(int position,List<MessageBean.DataBean> listData);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        // A full refresh makes every visible row re-apply the mark visibility for the new mode.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.check_box)
        ImageView check_box;
        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.invite_invitation)
        TextView invite_invitation;



        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding, which throws if a view is
            // missing.
            ButterKnife.bind(this, view);
        }
    }
}
