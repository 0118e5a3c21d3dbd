/*
 * Runs the screen for editing a baby profile: name, birth date, sex, relation to the user and a
 * head image. The intent extra "baby_info" fills the form, and "type" decides the flow. When
 * "type" is non-empty, the bottom button shows and the toolbar action opens HomeActivity;
 * otherwise the toolbar action saves. Relation options are built from relationNames, marked from
 * the stored relation, and picked in a popup list that sets mRelation and the relation text.
 * Images come from TakePhoto through a bottom popup and are kept as Base64 until saveOrupdate
 * validates the form and passes a parameter map to the presenter, whose success ends in
 * updateSucess.
 */
package com.ws.hb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.CommonUtil;
import com.base.library.util.DateUtil;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lvfq.pickerview.TimePickerView;
import com.ws.hb.IView.UpdateBabyInfoView;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.BabyInfoBean;
import com.ws.hb.entity.TestBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.TimeHelper;
import com.ws.hb.presenter.UpdateBabyInfoPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.weight.ClearEditText;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity serves as its own MVP view, popup content builder (getChildView), TakePhoto result
 * listener and permission invoke listener, so all of these callbacks share the fields below.
 */
public class UpdateBabyInfoActivity extends BaseAppActivity<UpdateBabyInfoView, UpdateBabyInfoPresenter> implements UpdateBabyInfoView,
        CommonPopupWindow.ViewInterface, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created lazily by getTakePhoto; the popup button handlers read this field directly and rely
     * on initOnCreate having created it first.
     */
    private TakePhoto takePhoto;
    /**
     * Held only when a permission check answers WAIT, so that onRequestPermissionsResult can
     * resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;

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
    @BindView(R.id.riv_pic)
    ImageView mRivPic;
    @BindView(R.id.rc_layout)
    RCRelativeLayout mRcLayout;
    @BindView(R.id.name_tv)
    ClearEditText mNameTv;
    @BindView(R.id.bron_date_tv)
    TextView mBronDateTv;
    @BindView(R.id.sex_man_tv)
    TextView mSexManTv;
    @BindView(R.id.sex_women_tv)
    TextView mSexWomenTv;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.user_root_layout)
    LinearLayout mUserRootLayout;
    @BindView(R.id.baobao_guanxi_tv)
    TextView mBaobaoGuanxiTv;
    @BindView(R.id.guangxi_ll)
    LinearLayout mGuangxiLl;

    /**
     * Image-source popup; a new instance is built each time it is shown.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Relation-choice popup; like popupWindow, it is rebuilt on every opening.
     */
    private CommonPopupWindow mCommonPopupWindow;
    private BaseQuickAdapter<TestBean, BaseViewHolder> mBaseViewHolderBaseQuickAdapter;
    /**
     * Starts empty and changes only in takeSuccess, so "headimg" is sent as an empty string unless
     * a new image was picked.
     */
    private String mImageToBase64 = "";
    /**
     * Only checked for emptiness, never compared to a particular value.
     */
    private String mType;
    private BabyInfoBean mBaby_info;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.update_baby_info_activity;
    }


    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        // The relation options must exist before the stored relation is matched below, and before
        // initData and the relation popup read them.
        initXuniData();
        mBaby_info = (BabyInfoBean) getIntent().getSerializableExtra("baby_info");
        // When the extra or its data is missing, no option is marked and mRelation stays null
        // until the user picks one. For example, a stored relation of 2 marks the third option and
        // makes it mRelation.
        if (EmptyUtils.isNotEmpty(mBaby_info) && EmptyUtils.isNotEmpty(mBaby_info.getData())) {
            for (int i = 0; i < mData.size(); i++) {
                // The stored relation is compared with the option id, which is its index in relationNames.
                if (mBaby_info.getData().getRelation() == mData.get(i).getId()) {
                    mData.get(i).setSwitch_1(true);
                    mRelation = mData.get(i);
                } else {
                    mData.get(i).setSwitch_1(false);
                }
            }
        }
        mType = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        // The bottom button, which also calls saveOrupdate, appears only when a type was passed.
        if (EmptyUtils.isNotEmpty(mType)) {
            mBtn.setVisibility(View.VISIBLE);
        } else {
            mBtn.setVisibility(View.GONE);
        }
        if (EmptyUtils.isNotEmpty(mBaby_info) && EmptyUtils.isNotEmpty(mBaby_info.getData())) {
            // The picture URL is the base picture address plus the stored headimg; the placeholder
            // drawable is shown if loading fails.
            Glide.with(this).load(com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + mBaby_info.getData().getHeadimg()).error(R.drawable.aaa).into(mRivPic);
            mNameTv.setText(mBaby_info.getData().getBaby_name());
            mBronDateTv.setText(mBaby_info.getData().getBirthday());
            // mRelation is expected to be the option matched in initBefore.
            mBaobaoGuanxiTv.setText(EmptyUtils.isNotEmpty(mRelation.getName()) ? mRelation.getName() : "");
            // Sex 1 selects the male view; any other stored value selects the female view.
            setStatus(mBaby_info.getData().getSex());
        }
    }

    /**
     * One list shared by the matching in initBefore, the popup adapter and the click loop, so the
     * selected flags persist between popup openings.
     */
    private List<TestBean> mData;

    /**
     * The array order defines the ids 0 to 4 sent as "relation", so reordering it changes the
     * meaning of stored values.
     */
    private String[] relationNames = new String[]{"爸爸", "妈妈", "爷爷", "奶奶", "其他"};

    /**
     * Null until matched in initBefore or tapped in the relation popup.
     */
    private TestBean mRelation;

    // Builds the list of relation options, using the index as id
    private void initXuniData() {
        mData = new ArrayList<>();
        // Each option's id equals its index, e.g. the fifth label gets id 4.
        for (int i = 0; i < relationNames.length; i++) {
            TestBean testBean = new TestBean();
            testBean.setName(relationNames[i]);
            testBean.setId(i);
            mData.add(testBean);
        }
    }


    @OnClick(R.id.rc_layout)
    public void rcLayoutOnclick() {
        showUpPop(null);
    }


    @OnClick(R.id.bron_date_tv)
    public void bronDateTv() {
        // The picker returns the chosen date as text in yyyy-MM-dd form.
        TimeHelper.YanghuPicker(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new TimeHelper.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String date) {
                Date stringToDate = DateUtil.parseDate(date, "yyyy-MM-dd");
                // If the text cannot be parsed, the current time is checked in place of the null
                // result.
                boolean gtrCurrentTime = DateUtil.isGtrCurrentTime(stringToDate == null ? new Date() : stringToDate);
                // A rejected date shows a toast and leaves the field's previous text unchanged.
                if (gtrCurrentTime) {
                    ToastUtil.showToast(R.string.ninxuandeshijianbuguifang);
                } else {
                    mBronDateTv.setText(date);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binding fills the @BindView fields and wires the @OnClick methods to their
        // views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
    }

    @Override
    protected void initCustomToolBar(View view) {
        super.initCustomToolBar(view);
        // This local variable shadows the bound field and is looked up in the toolbar view passed
        // in.
        TextView mToolbarComp = view.findViewById(R.id.toolbar_comp);
        mToolbarComp.setVisibility(View.VISIBLE);
        // With a type, the action stays visible and clickable but its label is set to empty text.
        if (EmptyUtils.isNotEmpty(mType)) {
            mToolbarComp.setText("");
        } else {
            mToolbarComp.setText("保存");
        }
        mToolbarComp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same type check as updateSucess: with a type the screen goes home and is
                // finished through CacheActivity; otherwise the form is saved.
                if (EmptyUtils.isNotEmpty(mType)) {
                    Router.newIntent(UpdateBabyInfoActivity.this).to(HomeActivity.class).launch();
                    CacheActivity.finishSingleActivityByClass(UpdateBabyInfoActivity.class);
                } else {
                    saveOrupdate();
                }
            }
        });
    }

    @Override
    public int getTopTitle() {
        return R.string.home_tab_baobaoxinxi;
    }

    @OnClick(R.id.btn)
    public void completeBtn() {
        saveOrupdate();
    }

    /**
     * The checks run in order: name, birthday, relation. The first failure shows a toast and
     * returns without sending a request.
     */
    public void saveOrupdate() {
        if (EmptyUtils.isEmpty(mNameTv.getText().toString())) {
            ToastUtil.showToast(R.string.qingshurubaobaomingcheng);
            return;
        }
        if (EmptyUtils.isEmpty(mBronDateTv.getText().toString())) {
            ToastUtil.showToast(R.string.qingshurrubaobaoshengri);
            return;
        }
        // This text is only set from a chosen option, so a non-empty value means mRelation is set
        // for the relation id below.
        if (EmptyUtils.isEmpty(mBaobaoGuanxiTv.getText().toString())) {
            ToastUtil.showToast(R.string.qingxuanzeyubaobaodeguangxi);
            return;
        }
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(this));
        objectMap.put("baby_name", mNameTv.getText().toString());
        // Sex is 1 only when the male view is selected; when neither view is selected, as on a new
        // profile before any tap, 2 is sent.
        if (mSexManTv.isSelected()) {
            objectMap.put("sex", 1);
        } else {
            objectMap.put("sex", 2);
        }
        // Adds the user's token and member id to the request map.
        UserInfoUtils.putTokenAndMemberId(objectMap);
        objectMap.put("birthday", mBronDateTv.getText().toString());
        objectMap.put("headimg", mImageToBase64);
        // The index-based id from relationNames, e.g. the first option sends 0.
        objectMap.put("relation", mRelation.getId());
        // The presenter reports success back through updateSucess.
        getPresenter().saveInfo(objectMap);
    }


    /**
     * Keeps the two sex views mutually exclusive: 1 selects male and any other value selects
     * female.
     */
    private void setStatus(int status) {
        if (status == 1) {
            mSexManTv.setSelected(true);
            mSexWomenTv.setSelected(false);
        } else {
            mSexWomenTv.setSelected(true);
            mSexManTv.setSelected(false);
        }
    }

    @Override
    public void initListener() {
        mSexWomenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(2);
            }
        });
        mSexManTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(1);
            }
        });

        // Tapping the relation row opens the relation list popup.
        mGuangxiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectGuanxi(v);
            }
        });

    }

    @NonNull
    @Override
    public UpdateBabyInfoPresenter createPresenter() {
        return new UpdateBabyInfoPresenter();
    }

    /**
     * Returns early while the popup is already showing, so repeated taps do not stack windows. The
     * content is wired in getChildView because this activity is the view listener; the popup is
     * anchored at the bottom of the root layout with the background dimmed to half.
     */
    public void showUpPop(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_pic_select)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.dialogAnim)
                .create();
        popupWindow.showAtLocation(findViewById(R.id.user_root_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Same guard and anchoring as showUpPop, without the background dim; getChildView fills the
     * list when the popup is built.
     */
    public void showSelectGuanxi(View v) {
        if (mCommonPopupWindow != null && mCommonPopupWindow.isShowing()) {
            return;
        }
        mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.album_list_item_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.dialogAnim)
                .create();
        mCommonPopupWindow.showAtLocation(findViewById(R.id.user_root_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Wrapping TakePhotoImpl in TakePhotoInvocationHandler routes each call through invoke(),
     * which checks permissions before the real method runs.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // TakePhoto saves its own state into the same bundle so that it survives recreation of the
        // activity.
        getTakePhoto().onSaveInstanceState(state);
        super.onSaveInstanceState(state);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant result into TakePhoto's permission type, and lets
        // handlePermissionsResult resume the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto reads the camera, gallery and crop results from here and reports them through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the TakePhoto method about to run; on WAIT the
        // parameters are kept for the permission result.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        // Only the original path is used: its Base64 form waits for saveOrupdate and the preview
        // loads from the local file.
        mImageToBase64 = CommonUtil.getImageToBase64(originalPath);

        Glide.with(this).load(originalPath).error(R.drawable.aaa).into(mRivPic);
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void permissionSuccess(int what) {
        super.permissionSuccess(what);
        showUpPop(null);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.pop_pic_select) {
            Button mSelectBtn = ButterKnife.findById(view, R.id.pop_active_select);
            Button mTakeBtn = ButterKnife.findById(view, R.id.pop_active_take);
            Button mCanceBtn = ButterKnife.findById(view, R.id.pop_active_cance);
            mCanceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            mTakeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new file name from the current milliseconds under temp on
                    // external storage, creating the folder if needed.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    // Both aspect values are 1, so the crop is square.
                    CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    popupWindow.dismiss();
                }
            });
            mSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a short toast when the gallery option is tapped.
                    ToastUtil.showShort(getApplicationContext(), "选择照片");

                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    popupWindow.dismiss();
                }
            });
        } else if (layoutResId == R.layout.album_list_item_layout) {
            RecyclerView mRecyclerview = view.findViewById(R.id.recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(linearLayoutManager);
            // A new adapter over the shared mData is built on every opening, so the row marks
            // reflect the current selected flags.
            mBaseViewHolderBaseQuickAdapter = new BaseQuickAdapter<TestBean, BaseViewHolder>(R.layout.single_item_layout, mData) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, TestBean item) {
                    // Row numbers are shown 1-based, e.g. the first row shows "1".
                    baseViewHolder.setText(R.id.position_tv, String.valueOf(baseViewHolder.getAdapterPosition() + 1));
                    baseViewHolder.setText(R.id.name_tv, item.getName());
                    ImageView mShoucangIv = baseViewHolder.getView(R.id.shoucang_iv);
                    // The selector drawable shows the mark through the view's selected state.
                    mShoucangIv.setImageResource(R.drawable.time_selector);
                    if (item.isSwitch_1()) {
                        mShoucangIv.setSelected(true);
                    } else {
                        mShoucangIv.setSelected(false);
                    }
                    baseViewHolder.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // item is the row bound in this convert call, so the tap stores that
                            // exact option.
                            mRelation = item;
                            // The tapped option is the choice, so it stays marked.
                            item.setSwitch_1(true);
                            // Labels in relationNames are unique, so matching by name switches off every
                            // option except the clicked one.
                            for (int i = 0; i < mData.size(); i++) {
                                if (!item.getName().equals(mData.get(i).getName())) {
                                    mData.get(i).setSwitch_1(false);
                                }
                            }
                            mBaobaoGuanxiTv.setText(mRelation.getName());
                            // The adapter is not notified because the popup closes, and the next
                            // opening builds a fresh adapter.
                            mCommonPopupWindow.dismiss();
                        }
                    });
                }
            };
            mRecyclerview.setAdapter(mBaseViewHolderBaseQuickAdapter);
        }
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        // Creates TakePhoto here and restores its saved state, so the takePhoto field is set
        // before any popup button uses it.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public void updateSucess() {
        // With a type, the screen opens HomeActivity and closes itself; otherwise it posts
        // UPDATE_DEVICE_INFO_SUCCESS on the default EventBus for its subscribers and finishes.
        if (EmptyUtils.isNotEmpty(mType)) {
            Router.newIntent(this).to(HomeActivity.class).launch();
            CacheActivity.finishSingleActivityByClass(UpdateBabyInfoActivity.class);
        } else {
            EventBus.getDefault().post(new EventCenter<>(EventConstant.UPDATE_DEVICE_INFO_SUCCESS));
            finish();
        }


    }
}
