/*
 * Shows a call icon and a circular seek bar for the device-player screen, and turns call-state
 * signals into speaker requests to the device. Views are bound with ButterKnife in onCreateView
 * and released in onDestroyView. During setup the fragment registers itself with the MyDataMannage
 * singleton as order-click listener and with the seek bar as its listener. A click signal arrives
 * through easeTongyiOnclick and updates the icon's selected flag. The seek bar's callback,
 * success, sends an open or close request and then hands that selected flag to the hosting
 * TUTKPlayerActivity.
 */
package com.ws.hb.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.library.Event.EventCenter;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.mvp.view.IView;
import com.base.library.net.MyApplication;
import com.base.library.util.EmptyUtils;
import com.ws.hb.Constant.Constant;
import com.ws.hb.R;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.listener.MyDataMannage;
import com.ws.hb.listener.MyListener;
import com.ws.hb.listener.OrderOnclickListener;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.ui.TUTKPlayerActivity;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.weight.CircleSeekBar;

public class TonghuaFragment extends MvpFragment<IView, BasePresenter> implements IView, OrderOnclickListener, MyListener {

    @BindView(R.id.dianhua_iv)
    ImageView mDianhuaIv;
    @BindView(R.id.ci)
    CircleSeekBar mCi;
    Unbinder unbinder;

    @Override
    protected void initData() {
        // Registration replaces whatever listener the singleton held, so the most recently
        // initialised instance receives the callbacks.
        MyDataMannage.getInstance().setOrderOnclickListener(this);
        // mCi is dereferenced here, so the views must already be bound when initData runs.
        mCi.setMyListener(this);
    }

    @Override
    protected void initListener() {
        // The click handler is empty; the selected state of the icon changes only through
        // easeTongyiOnclick.
        mDianhuaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The presenter ignores every event it receives.
        return new BasePresenter() {
            @Override
            public void onReceiverEvent(EventCenter eventCenter) {

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the same binding.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both view fields to null, which the null check in easeTongyiOnclick
        // relies on.
        unbinder.unbind();
    }

    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.tonghua_fragment_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Events are delivered, but onReceiverEvent leaves them unhandled.
        return true;
    }

    @Override
    public void easeTongyiOnclick(boolean isOnclick) {
        // Skips the update when the icon is not bound, either before binding or after unbind has
        // set it to null.
        if (EmptyUtils.isNotEmpty(mDianhuaIv)) {
            mDianhuaIv.setSelected(isOnclick);
        }
    }

    // Asks the device over MQTT to open or close its speaker, then waits for its reply topic
    @Override
    public void success(boolean isOn) {
        // Both branches end by calling playPhone with the icon's current selected state, not with
        // isOn, so the two values can differ.
        if (isOn) {
            // Each request opens its own MQTT connection with a fresh random client id, away from
            // the UI thread. The device serial is read only when the task runs, through the
            // application, as the screen may be gone by then.
            ThreadTask.getInstance().executorOtherThread(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 String id = MyHelper.getRandomNum();
                                                                 MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt.user@mail.example", "YOUR_MQTT_PASSWORD", id);
                                                                 MqttManager.getInstance().publish("/ts/a/speaker/open/req/" + CurrentDeviceHelper.getCurrentDeviceSn(MyApplication.getContext()), 1, "111".getBytes(), false);

                                                                 // The subscription goes to the device-side response
                                                                 // topic, made from the same serial as the request
                                                                 // topic.
                                                                 MqttManager.getInstance().subscribe("/ts/d/speaker/open/res/" + CurrentDeviceHelper.getCurrentDeviceSn(MyApplication.getContext()), 1);
                                                             }
                                                         }, 10
            );

            ((TUTKPlayerActivity) getActivity()).playPhone(mDianhuaIv.isSelected());
        } else {
            // This branch mirrors the open branch and differs only in the close request and
            // response topics.
            ThreadTask.getInstance().executorOtherThread(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 String id = MyHelper.getRandomNum();
                                                                 MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt.user@mail.example", "YOUR_MQTT_PASSWORD", id);
                                                                 MqttManager.getInstance().publish("/ts/a/speaker/close/req/" + CurrentDeviceHelper.getCurrentDeviceSn(MyApplication.getContext()), 1, "111".getBytes(), false);
                                                                 MqttManager.getInstance().subscribe("/ts/d/speaker/close/res/" + CurrentDeviceHelper.getCurrentDeviceSn(MyApplication.getContext()), 1);
                                                             }
                                                         }, 10
            );
            ((TUTKPlayerActivity) getActivity()).playPhone(mDianhuaIv.isSelected());
        }
    }


}
