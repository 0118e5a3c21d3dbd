/*
 * Shows each device bean as a group header, with its detail entries as child rows while the group
 * is expanded. Expanded state is stored on the bean itself, so getChildrenCount returns zero for
 * collapsed groups. expandGroup and collapseGroup flip that flag, then either animate the
 * insertion or removal of the children or refresh the whole data set. Child index 3 shows a
 * battery icon chosen from the charge level, and child index 4 shows a volume seek bar. Releasing
 * that seek bar publishes the new volume over MQTT on a worker thread and writes it back into the
 * bean.
 */
package com.ws.hb.adapter;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.base.library.apapter.BaseViewHolder;
import com.base.library.apapter.GroupedRecyclerViewAdapter;
import com.ws.hb.Constant.Constant;
import com.ws.hb.R;
import com.ws.hb.custom_view.MySeekBar;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.listener.MyOnSeekBarChangeListener;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.utils.ThreadTask;

import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference, so getData returns the caller's own list, and the expand flags and
     * volumes written here are visible to the caller.
     */
    private List<DeviceListBean.ListBean> mGroups;
    /**
     * Handed to each child seek bar. It stays null until setDrawerLayout is called, so rows bound
     * earlier get null.
     */
    DrawerLayout mDrawerLayout;

    public ExpandableAdapter(Context context, List<DeviceListBean.ListBean> groups) {
        super(context);
        this.mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report no children, and that is how collapsing hides their rows.
        if (!isExpand(groupPosition))
            return 0;
        List<DeviceListBean.ListBean.DeviceDetailInfoBean> detailInfoBeanList = mGroups.get(groupPosition).getDetailInfoBeans();
        int size = 0;
        // A missing detail list counts as zero children.
        if (detailInfoBeanList != null) {
            size = detailInfoBeanList.size();
        }
        return size;
    }

    public  List<DeviceListBean.ListBean> getData(){
        return mGroups;
    }
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        DeviceListBean.ListBean listBean = mGroups.get(groupPosition);
        holder.setText(R.id.device_tv, listBean.getProduct_name());
        final ImageView iv = (ImageView) holder.get(R.id.iv_status);
        // The arrow sits at 0 degrees when expanded and is turned -90 degrees when collapsed.
        if (listBean.isExpand()) {
            iv.setRotation(0);
        } else {
            iv.setRotation(-90);
        }

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    public void setDrawerLayout(DrawerLayout mDrawerLayout) {
        this.mDrawerLayout = mDrawerLayout;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DeviceListBean.ListBean.DeviceDetailInfoBean listBean
                = mGroups.get(groupPosition).getDetailInfoBeans().get(childPosition);
        holder.setText(R.id.device_detail_iv, listBean.getName());
        // Rows are recycled, so every branch sets the visibility of both the icon and the seek
        // bar. Index 4 swaps the icon for the volume bar.
        if (childPosition == 4){
            holder.setVisible(R.id.enter_iv,false);
            holder.setVisible(R.id.progress_sb,true);
        }else if (childPosition==3){
            // The charge picks one of six icons. For example, 65 fails >=80 but matches <80 and
            // >=60, giving icon_dianchi5. Anything below 10, negatives included, falls through to
            // icon_dianchi1.
            if (mGroups.get(groupPosition).getProduct_charge()>=80){
                holder.setImageResource(R.id.enter_iv,R.drawable.icon_dianchi6);
            }else if (mGroups.get(groupPosition).getProduct_charge()<80&&mGroups.get(groupPosition).getProduct_charge()>=60){
                holder.setImageResource(R.id.enter_iv,R.drawable.icon_dianchi5);
            }else if (mGroups.get(groupPosition).getProduct_charge()<60&&mGroups.get(groupPosition).getProduct_charge()>=40){
                holder.setImageResource(R.id.enter_iv,R.drawable.icon_dianchi4);
            }else if (mGroups.get(groupPosition).getProduct_charge()<40&&mGroups.get(groupPosition).getProduct_charge()>=20){
                holder.setImageResource(R.id.enter_iv,R.drawable.icon_dianchi3);
            }else if (mGroups.get(groupPosition).getProduct_charge()<20&&mGroups.get(groupPosition).getProduct_charge()>=10){
                holder.setImageResource(R.id.enter_iv,R.drawable.icon_dianchi2);
            }else {
                holder.setImageResource(R.id.enter_iv,R.drawable.icon_dianchi1);
            }
            // While charging, the charging icon overrides whatever level icon was just set.
            if(mGroups.get(groupPosition).isChongdian()){
                holder.setImageResource(R.id.enter_iv,R.drawable.icon_dianchi7);
            }
            holder.setVisible(R.id.enter_iv,true);
            holder.setVisible(R.id.progress_sb,false);
        }else {
            holder.setVisible(R.id.enter_iv,true);
            holder.setVisible(R.id.progress_sb,false);
        }

        MySeekBar seekBar = (MySeekBar) holder.get(R.id.progress_sb);
        // Progress and drawer are set on every child row, including rows where the bar is hidden.
        seekBar.setProgress(mGroups.get(groupPosition).getProduct_volume());
        seekBar.setDrawerLayout(mDrawerLayout);

        // Each bind installs a fresh listener, replacing the one left on a recycled bar.
        seekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                //抬起状态
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh random value from MyHelper is passed to each connect call.
                        String number = MyHelper.getRandomNum();
                        String sn = CurrentDeviceHelper.getCurrentDeviceSn(mContext);
                        // A connect is requested every time the bar is released, before
                        // publishing.
                        MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt.user@account.example", "YOUR_MQTT_PASSWORD", number);

                        // The topic ends with the serial that CurrentDeviceHelper returns, not a
                        // value from this group's bean. The payload is the progress as decimal
                        // text, for example 35 becomes the bytes of "35".
                        MqttManager.getInstance().publish("/ts/a/device/vol/req/" + sn,1, String.valueOf(seekBar.getProgress()).getBytes(), false);
                        // Storing the volume in the bean makes the next bind restore the released
                        // position. This write runs on the worker thread.
                        mGroups.get(groupPosition).setProduct_volume(seekBar.getProgress());

                    }
                }, 10);
            }
        });
    }


    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        // With no animation, expanding refreshes the whole data set.
        expandGroup(groupPosition, false);
    }


    /**
     * 设置某个组展开，同时插入组中的所有子项到数据集中
     *
     * @param groupPosition
     * @param animate       是否需要动画效果
     */
    public void expandGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(true);
        // The flag is set before either refresh path, because getChildrenCount reads it.
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    public void collapseGroup(int groupPosition) {
        // With no animation, collapsing refreshes the whole data set.
        collapseGroup(groupPosition, false);
    }


    /**
     * 设置某个组折叠，同时移除组中的所有子项到数据集中
     *
     * @param groupPosition
     * @param animate       是否需要动画效果
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }
}
