/*
 * Shows a message list stored per device by DBUtils and lets the user post new messages from an
 * input bar that is kept above the soft keyboard. initData builds the adapter from the stored
 * list, puts a global layout listener on the activity's decor view, and enables the send control
 * only while the input has text. A send appends the bean to the adapter at once, hands the text to
 * the presenter on a network thread, and hides the dialog after two seconds. The presenter's
 * sendSuccess then writes the adapter list back to the store and scrolls to the end.
 */
package com.ws.hb.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.library.Event.EventCenter;
import com.base.library.util.DateUtil;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ScreenUtils;
import com.base.library.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.ws.hb.R;
import com.ws.hb.custom_view.MyMeasureLinearLayout;
import com.ws.hb.db.DBUtils;
import com.ws.hb.entity.TestBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.listener.MyTextChangeListener;
import com.ws.hb.presenter.TUTKPlayerPresenter;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.TUTKPlayerView;

import java.util.Date;
import java.util.List;

/**
 * Implements FragmentSizeObserver so that mEditTextBodyLl, once registered in initData, reports
 * its size changes to onFragmentSizeChanged.
 */
public class PinglunFragment extends MvpFragment<TUTKPlayerView, TUTKPlayerPresenter> implements TUTKPlayerView, MyMeasureLinearLayout.FragmentSizeObserver {
    Unbinder unbinder;
    /** Keeps the input bar above the keyboard while this view lives. */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.circleEt)
    EditText mCircleEt;
    @BindView(R.id.sendIv)
    TextView mSendIv;
    @BindView(R.id.editTextBodyLl)
    MyMeasureLinearLayout mEditTextBodyLl;
    /**
     * Holds the last trimmed input; the network runnable in sendInfo reads this field when it
     * runs, not a copy taken at click time.
     */
    private String mContent;
    private BaseQuickAdapter<TestBean, BaseViewHolder> mAdapter;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.pinlun_layout_fragment;
    }

    @Override
    protected void initListener() {


    }

    @NonNull
    @Override
    public TUTKPlayerPresenter createPresenter() {
        return new TUTKPlayerPresenter();
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void initData() {

        initView();
        resetSendMsgRl();
        mEditTextBodyLl.registFragmentSizeObserver(this);
        mCircleEt.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The text is checked untrimmed, so whitespace alone enables the send control;
                // sendInfo trims the text and rejects it with a toast.
                if (!s.toString().isEmpty()) {
                    setStatus(true);
                } else {
                    setStatus(false);
                }
            }
        });
    }

    /**
     * Before the first text change the control keeps the clickability set when the click listener
     * was bound, which is why sendInfo checks for empty content on its own.
     */
    public void setStatus(boolean can) {
        mSendIv.setSelected(can);
        mSendIv.setClickable(can);
    }

    @OnClick(R.id.sendIv)
    public void sendInfo(View view) {
        mContent = mCircleEt.getText().toString().trim();

        if (TextUtils.isEmpty(mContent)) {
            ToastUtil.showToast("评论内容不能为空...");
            return;
        }

        // The dialog is hidden by the fixed 2000 ms delay below, whether or not messagePub has
        // finished.
        getPresenter().showDialog("");
        TestBean bean = new TestBean();
        bean.setTime(new Date().getTime() + "");
        bean.setName(mContent);
        // The bean appears in the list before anything is published; it is written to the database
        // only when sendSuccess runs.
        mAdapter.addData(bean);
        // Runs messagePub off the main thread so the network call does not block the UI.
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                getPresenter().messagePub(mContent);
            }
        }, 10);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().hideDialog();
            }
        }, 2000);

        // Clearing the field fires afterTextChanged with empty text, which disables the send
        // control again.
        mCircleEt.setText("");
    }

    private void initView() {
        // Rows are loaded for the current device's serial, and the adapter uses this list as its
        // data.
        List<TestBean> messageInfo = DBUtils.getMessageInfo(CurrentDeviceHelper.getCurrentDeviceSn(getActivity()));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mAdapter = new BaseQuickAdapter<TestBean, BaseViewHolder>(R.layout.message_item_layout, messageInfo) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TestBean item) {

                // The first row always shows its time; a later row hides it when it is at most
                // 60,000 ms after the previous row. For example, previous 1,000,000 and current
                // 1,050,000 gives 50,000, so the time is hidden; a current value of 1,070,000
                // gives 70,000, so it is shown. Each of the three cases sets its own tag on the
                // item view.
                if (baseViewHolder.getAdapterPosition() == 0) {
                    baseViewHolder.setVisible(R.id.time_tv, true);
                    baseViewHolder.itemView.setTag(0x111);
                } else {
                    // Times are stored as millisecond strings (sendInfo builds them from
                    // getTime()), so parseLong throws NumberFormatException on any non-numeric
                    // value.
                    if (Long.parseLong(item.getTime()) - Long.parseLong(mAdapter.getData().get(baseViewHolder.getAdapterPosition() - 1).getTime()) <= 1000 * 60) {
                        baseViewHolder.setVisible(R.id.time_tv, false);
                        baseViewHolder.itemView.setTag(0x333);
                    } else {
                        baseViewHolder.setVisible(R.id.time_tv, true);
                        baseViewHolder.itemView.setTag(0x222);
                    }
                }
                //设置用户图像
                ImageView image = baseViewHolder.getView(R.id.user_img);
                // Every row shows the logged-in user's image, not an image taken from the message.
                String url = com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + UserInfoUtils.getUserInfo(getActivity()).getImage_address();
                Glide.with(getActivity()).load(url).error(R.drawable.aaa).into(image);
                baseViewHolder.setText(R.id.message_tv, item.getName());
                baseViewHolder.setText(R.id.time_tv, DateUtil.getInterval(DateUtil.currentDatetime(Long.parseLong(item.getTime()))));
            }
        };
        mRecyclerview.setAdapter(mAdapter);

    }

    /**
     * Keyboard height is taken as screen height minus the bottom of the visible frame and applied
     * as the bar's bottom margin. For example, a screen of 1920 with a visible bottom of 1200
     * gives a margin of 720; with the keyboard hidden the bottom is 1920 and the margin is 0.
     */
    private void resetSendMsgRl() {
        final View decorView = getActivity().getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
                        int diffHeight = screenHeight - rect.bottom;
                        // Negative differences are clamped so the margin never goes below zero.
                        if (diffHeight <= 0) {
                            diffHeight = 0;
                        }
                        RelativeLayout.LayoutParams linearParams =
                                (RelativeLayout.LayoutParams) mEditTextBodyLl.getLayoutParams();
                        // Returning when nothing changed avoids calling requestLayout on every
                        // global layout, since that call triggers another layout pass and this
                        // listener again.
                        if (linearParams.bottomMargin == diffHeight) return;
                        linearParams.setMargins(0, 0, 0, diffHeight);
                        mEditTextBodyLl.requestLayout(); //必须要调用一下才重新设置上去
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view inflated by the parent class; the unbinder kept here is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity's window outlives this view: its layouts stop reaching the unbound bar.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        // The binding throws IllegalStateException if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void sendSuccess(boolean isSuccess) {

        // isSuccess is not read: the full adapter list, including the message just appended, is
        // saved under the current device serial.
        DBUtils.updateMessage(mAdapter.getData(), CurrentDeviceHelper.getCurrentDeviceSn(getActivity()));
        mRecyclerview.scrollToPosition(mAdapter.getData().size() - 1);
    }

    @Override
    public void onFragmentSizeChanged(int wdiff, int hdiff) {
        Log.d("ContentValues", "onFragmentSizeChanged wdiff " + wdiff + " hdiff " + hdiff);
        // A height change below -200 px is treated as the keyboard opening, so the list jumps to
        // its last item, but only when there is data.
        if (hdiff < -200) {
            if (EmptyUtils.isNotEmpty(mRecyclerview) && EmptyUtils.isNotEmpty(mAdapter.getData()))
                mRecyclerview.scrollToPosition(mAdapter.getData().size() - 1);
        } else if (hdiff == 0) {//隐藏键盘
            Log.d("ContentValues", "--keybord hide soft input--add messageRootListener ");
        }
    }

}
