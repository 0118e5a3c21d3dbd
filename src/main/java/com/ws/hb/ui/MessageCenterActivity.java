/*
 * Shows a paged list of messages with pull-to-refresh and load-more, plus an edit mode in which
 * messages are picked one by one or all at once and deleted after a confirmation dialog. Each page
 * request goes through the presenter's getMessage(page), and the reply comes back in
 * getDataSucess, which either replaces or appends adapter data depending on the shared page field.
 * The toolbar's edit label calls updataEditMode, which shows the bottom bar and passes the mode to
 * the adapter. Selection lives in each item's select flag, while selectedCount and isSelectAll
 * mirror it for the counter, the select-all label and the delete button. A confirmed delete ends
 * in deleteSuccess, which clears the selection and reloads page 1.
 */
package com.ws.hb.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.R;
import com.ws.hb.adapter.MessageChecBoxAdapter;
import com.ws.hb.entity.MessageBean;
import com.ws.hb.presenter.MessagePresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.view.MessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseAppActivity<MessageView, MessagePresenter> implements MessageView, View.OnClickListener, MessageChecBoxAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_all)
    TextView mSelectAll;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout mLlMycollectionBottomDialog;

    /**
     * Created in initRecyclerView; initListener and clearAll call methods on it, so it must exist
     * before either of them runs.
     */
    private MessageChecBoxAdapter messageChecBoxAdapter = null;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mEditText;
    /**
     * One-based number of the page last requested: refresh and deleteSuccess set it to 1, and
     * load-more raises it by one. getDataSucess reads it to choose between replacing and
     * appending, so it must still match the page whose reply is being handled.
     */
    private int page;
    private static final int MODE_CHECK = 0;// 选择模式
    private static final int MODE_EDIT = 1;// 编辑模式
    /**
     * Toggled only by updataEditMode. editorStatus is true exactly when this is MODE_EDIT.
     */
    int mEditMode = MODE_CHECK;
    private boolean isSelectAll = false;
    /**
     * Gates onItemClickListener: taps change the selection only while this is true.
     */
    private boolean editorStatus = false;
    /**
     * Number of items this class has flagged as selected. It drives the counter label, whether
     * delete is enabled, and the wording of the confirmation dialog.
     */
    private int selectedCount = 0;

    @Override
    public void initData() {
        initRecyclerView();
        // Only getDataSucess closes this dialog, and only when page is 1, so the first request
        // must be for page 1.
        showDialog("正在加载数据...");
        page = 1;
        getPresenter().getMessage(page);
    }

    private void initRecyclerView() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setHeaderHeight(60f);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getPresenter().getMessage(page);
            }
        });
        mRefreshLayout.setFooterHeight(60f);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request, so after page 1 is shown the first
                // load-more asks for page 2, and getDataSucess then appends.
                page++;
                getPresenter().getMessage(page);
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        messageChecBoxAdapter = new MessageChecBoxAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setAdapter(messageChecBoxAdapter);
    }

    @Override
    public void initListener() {
        mBtnDelete.setOnClickListener(this);
        // The adapter is created in initRecyclerView, so this must run after it, or the call fails
        // on a null adapter.
        messageChecBoxAdapter.setOnItemClickListener(this);
        mSelectAll.setOnClickListener(this);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.message_center_layout_activity;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                deleteSelected();
                break;
            case R.id.select_all:
                selectAllMain();
                break;
        }
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void initCustomToolBar(View view) {
        super.initCustomToolBar(view);
        // The toolbar_comp view serves as the Edit/Cancel toggle. It is looked up in the custom
        // toolbar view that the base class passes in.
        mEditText = view.findViewById(R.id.toolbar_comp);
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setText(R.string.bianji);
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataEditMode();
            }
        });
    }

    @Override
    @NonNull
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public int getTopTitle() {
        return R.string.xiaoxizhongxin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after super.onCreate, so those fields are null until this
        // line has run.
        ButterKnife.bind(this);
    }

    @Override
    public void getDataSucess(MessageBean messageBean) {
        // Both indicators are stopped because one callback serves both refresh and load-more, and
        // the reply does not say which one started it.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // Page 1 replaces the adapter contents (false) and closes the loading dialog opened by
        // initData or deleteSuccess, and opens load-more again. Later pages append (true). An
        // empty later page marks load-more as finished, so no more pages are requested.
        if (page == 1) {
            hideDialog();
            // Re-enables load-more, which an earlier empty page may have closed.
            mRefreshLayout.setLoadmoreFinished(false);
            if (EmptyUtils.isEmpty(messageBean.getData())) {
                mHintTv.setVisibility(View.VISIBLE);
            } else {
                mHintTv.setVisibility(View.GONE);
                messageChecBoxAdapter.notifyAdapter(messageBean.getData(), false);
            }
        } else {
            if (EmptyUtils.isEmpty(messageBean.getData())) {
                mRefreshLayout.setLoadmoreFinished(true);
            } else {
                messageChecBoxAdapter.notifyAdapter(messageBean.getData(), true);
            }
        }
    }

    @Override
    public void deleteSuccess() {
        // The selection is reset before reloading, because the flags belong to items that page 1
        // is about to replace.
        ToastUtil.showToast(R.string.shangchuchenggong);
        clearAll();
        page = 1;
        showDialog("正在加载数据...");
        getPresenter().getMessage(page);
    }

    private void updataEditMode() {
        // Flips the mode: MODE_CHECK becomes MODE_EDIT and MODE_EDIT becomes MODE_CHECK.
        mEditMode = mEditMode == MODE_CHECK ? MODE_EDIT : MODE_CHECK;

        if (mEditMode == MODE_EDIT) {
            mEditText.setText("取消");
            mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            mEditText.setText("编辑");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            editorStatus = false;
            // Leaving edit mode drops the selection, so the next time edit mode opens it starts
            // with nothing selected.
            clearAll();
        }

        messageChecBoxAdapter.setEditMode(mEditMode);
    }

    /**
     * 还原按钮状态. The selection count and the items' flags are cleared with them.
     */
    private void clearAll() {
        selectedCount = 0;
        for (MessageBean.DataBean item : messageChecBoxAdapter.getMessageList()) {
            item.setSelect(false);
        }
        mTvSelectNum.setText(String.valueOf(0));
        isSelectAll = false;
        mSelectAll.setText("全选");
        // Passing 0 greys out and disables the delete button.
        setBtnBackground(0);
    }

    /**
     * 设置按钮的可用状态
     */
    private void setBtnBackground(int size) {
        // The button is enabled for any non-zero count. For example, 3 gives the active shape with
        // white text, and 0 gives the inactive shape with grey text.
        if (size != 0) {
            mBtnDelete.setBackgroundResource(R.drawable.button_shape);
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(Color.WHITE);
        } else {
            mBtnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.color_b7b8bd));
        }
    }

    /**
     * 删除选中的消息
     */
    private void deleteSelected() {
        // With nothing selected, no dialog opens and the button stays disabled.
        if (selectedCount == 0) {
            mBtnDelete.setEnabled(false);
            return;
        } else {
            DialogUtil.showmyDialog(MessageCenterActivity.this,
                    "提示",
                    selectedCount == 1 ? "删除后不可恢复，是否删除该条目？" : "删除后不可恢复，是否删除这" + selectedCount + "个条目？",
                    "取消",
                    "确定",
                    new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            ArrayList<Integer> ids = new ArrayList<>();
                            // The list is walked from the end so that removing an item does not
                            // shift items not yet visited. With 5 items, i runs 5 down to 1 and
                            // reads indexes 4 down to 0.
                            for (int i = messageChecBoxAdapter.getMessageList().size(); i > 0; i--) {
                                MessageBean.DataBean item = messageChecBoxAdapter.getMessageList().get(i - 1);
                                if (item.isSelect()) {
                                    ids.add(item.getMessage_id());
                                    messageChecBoxAdapter.getMessageList().remove(item);
                                    // Counts down once per removed item, so after the loop selectedCount
                                    // is 0 when every selected item was removed.
                                    selectedCount--;
                                }
                            }
                            // Items are removed from the local list, and the list redrawn, before
                            // the request is sent. deleteSuccess then reloads page 1.
                            messageChecBoxAdapter.notifyDataSetChanged();
                            getPresenter().deleteMessage(ids);
                        }
                    });
        }
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        // Guards against a select-all click before initRecyclerView has created the adapter.
        if (messageChecBoxAdapter == null) {
            return;
        }
        // Toggles select-all: either every item is flagged and selectedCount becomes the list size, or
        // every flag is cleared and selectedCount becomes 0.
        if (!isSelectAll) {
            int size = messageChecBoxAdapter.getMessageList().size();
            for (int i = 0; i < size; i++) {
                MessageBean.DataBean item = messageChecBoxAdapter.getMessageList().get(i);
                item.setSelect(true);
            }
            // On an empty list this is 0, so setBtnBackground below disables the button again
            // despite the setEnabled(true).
            selectedCount = messageChecBoxAdapter.getMessageList().size();
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            int size = messageChecBoxAdapter.getMessageList().size();
            for (int i = 0; i < size; i++) {
                MessageBean.DataBean item = messageChecBoxAdapter.getMessageList().get(i);
                item.setSelect(false);
            }
            selectedCount = 0;
            mBtnDelete.setEnabled(false);
            mSelectAll.setText("全选");
            isSelectAll = false;
        }

        // Redraws the rows so they show the changed flags.
        messageChecBoxAdapter.notifyDataSetChanged();
        setBtnBackground(selectedCount);
        mTvSelectNum.setText(String.valueOf(selectedCount));
    }

    @Override
    public void onItemClickListener(int position, List<MessageBean.DataBean> liveItemDataList) {
        // Outside edit mode, taps leave the selection alone.
        if (editorStatus) {
            MessageBean.DataBean dataBean = liveItemDataList.get(position);
            if (!dataBean.isSelect()) {
                selectedCount++;
                dataBean.setSelect(true);
                // Selecting the last unselected item switches the label to "deselect all". For
                // example, picking the 4th of 4 items makes selectedCount 4, which equals the list
                // size.
                if (selectedCount == liveItemDataList.size()) {
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                }
            } else {
                dataBean.setSelect(false);
                selectedCount--;
                // Any deselection means the list is no longer fully selected, so the select-all
                // state is reset.
                isSelectAll = false;
                mSelectAll.setText("全选");
            }

            setBtnBackground(selectedCount);
            mTvSelectNum.setText(String.valueOf(selectedCount));
            messageChecBoxAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }
}
