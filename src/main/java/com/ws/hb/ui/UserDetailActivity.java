/*
 * Shows the signed-in user's profile screen and handles its actions: changing the avatar, changing
 * the nickname, opening the password and feedback screens, clearing the cache and logging out. Row
 * clicks open popups or dialogs. Buttons inside those call the presenter, which reports back
 * through exitSuccess and updateSuccess; these rewrite the stored user info and post EventBus
 * events. Avatar changes go through a TakePhoto instance wrapped in a permission proxy: invoke
 * checks permissions, onRequestPermissionsResult resumes a waiting call, onActivityResult feeds
 * the camera or gallery result back, and takeSuccess uploads it. Cache clearing reports its
 * outcome through a Handler message.
 */
package com.ws.hb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.base.library.util.DataCleanManager;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.bumptech.glide.Glide;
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
import com.ws.hb.IView.UserDetailView;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.entity.UrlBean;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.presenter.UserDetailPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.weight.ClearEditText;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

public class UserDetailActivity extends BaseAppActivity<UserDetailView, UserDetailPresenter> implements UserDetailView, CommonPopupWindow.ViewInterface, InvokeListener, TakePhoto.TakeResultListener {
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.ll_2)
    LinearLayout mLl2;
    @BindView(R.id.ll_3)
    LinearLayout mLl3;
    @BindView(R.id.ll_4)
    LinearLayout mLl4;
    @BindView(R.id.cache_tv)
    TextView mCacheTv;
    @BindView(R.id.ll_5)
    LinearLayout mLl5;
    @BindView(R.id.ll_6)
    LinearLayout mLl6;
    @BindView(R.id.exit_login_btn)
    Button mExitLoginBtn;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.ll_7)
    LinearLayout mLl7;
    /**
     * Bottom popup for choosing camera or gallery. showUpPop builds and shows it.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Centered popup for editing the nickname. updateName builds it; updateSuccess or the popup's
     * cancel button dismisses it.
     */
    private CommonPopupWindow mCommonPopupWindow;
    /**
     * Created lazily by getTakePhoto. The popup button handlers read this field directly.
     */
    private TakePhoto takePhoto;
    /**
     * The call that invoke found waiting on a permission. It is kept so onRequestPermissionsResult
     * can hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * The nickname last sent to the presenter. updateSuccess reads it to update the stored profile
     * and the name label.
     */
    private String updateNameStr;

    @NonNull
    @Override
    public UserDetailPresenter createPresenter() {
        return new UserDetailPresenter();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.user_detail_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public int getTopTitle() {
        return R.string.geren_zhongxin;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The avatar URL is the picture base URL joined to the stored image address. If loading
        // fails, the aaa drawable is shown instead.
        Glide.with(this).load(com.base.library.net.CommonUrl.getPicUrl("https://app.example/upload/") + UserInfoUtils.getUserInfo(this).getImage_address()).error(R.drawable.aaa).into(mImageIv);
        mNameTv.setText(UserInfoUtils.getUserInfo(this).getMembername());
        mPhoneTv.setText(UserInfoUtils.getUserInfo(this).getAccount());
        // The size label covers only the app's internal cache directory. If measuring throws, the
        // trace is printed and the label keeps its layout text.
        File file = new File(getCacheDir().getPath());
        try {
            mCacheTv.setText(DataCleanManager.getCacheSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7})
    public void onViewClicked(View view) {
        // Each row starts its own action: ll_1 opens the picture popup, ll_2 the nickname popup,
        // ll_3 the password screen, ll_5 a clear-cache confirmation and ll_6 the feedback screen.
        switch (view.getId()) {
            case R.id.ll_1:
                showUpPop(null);
                break;
            case R.id.ll_2:
                updateName(view);
                break;
            case R.id.ll_3:
                Router.newIntent(this).to(UpdatePasswordActivity.class).launch();
                break;
            case R.id.ll_5:
                DialogUtil.showmyDialog(this, "确定是否清除缓存", "清理缓存将会删除使用过程中产生的临时文件,以减少手机存储空间的占用,不会对您的使用造成影响",
                        "取消", "确定", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                // Clearing runs right here on the UI thread. The message records
                                // the outcome, 1 for success and 2 for an exception, and is
                                // delivered 1000 ms later so the progress dialog stays up at least
                                // that long.
                                final Message message = new Message();
                                showDialog("正在清理数据...");
                                try {
                                    DataCleanManager.clearAllCache(UserDetailActivity.this);
                                    message.what = 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    message.what = 2;
                                }
                                handler.sendMessageDelayed(message, 1000);

                            }
                        });
                break;
            case R.id.ll_6:
                Router.newIntent(this).to(FeedBackActivity.class).launch();
                break;
        }
    }

    /**
     * Receives the cache-clearing outcome. Both codes hide the progress dialog, but only code 1
     * resets the size label. The null check covers the label field having been cleared before the
     * delayed message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideDialog();
                    if (mCacheTv != null) {
                        mCacheTv.setText("0.0KB");
                    }
                    break;
                case 2:
                    hideDialog();
                    break;
            }
        }
    };

    @OnClick(R.id.exit_login_btn)
    public void exit_login_btn() {
        // Logout starts only after the user confirms with the right-hand button. The presenter
        // then calls exitSuccess.
        DialogUtil.showmyDialog(this, "提示", "是否确认退出登录", "取消", "确定",
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        getPresenter().exitLogin(UserDetailActivity.this);
                    }
                });
    }

    @Override
    public void exitSuccess() {
        ToastUtil.showToast("退出登录成功");
        // The login screen is launched before CacheActivity.finishActivity runs.
        Router.newIntent(this).to(LoginActivity.class).launch();
        CacheActivity.finishActivity();
    }

    @Override
    public void updateSuccess(UrlBean urlBean) {
        // An empty result is taken as the reply to a nickname change. A non-empty result carries
        // the uploaded avatar's value in getData.
        if (EmptyUtils.isEmpty(urlBean)) {
            LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(this);
            userInfo.setMembername(updateNameStr);
            // The stored user info is removed and saved again with the changed field, so later
            // reads through UserInfoUtils return the new nickname.
            UserInfoUtils.removeUserInfo(this);
            UserInfoUtils.saveUserInfo(this, userInfo);

            // Subscribers to this event can refresh the name. The popup closes only here, after
            // the presenter has reported success.
            EventBus.getDefault().post(new EventCenter<>(EventConstant.UPDATE_NAME_SUCCESS));
            mNameTv.setText(updateNameStr);
            mCommonPopupWindow.dismiss();
        } else {
            ToastUtil.showToast("修改成功");
            LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(this);
            // Same remove-and-save pattern as the nickname branch, with the image field set from
            // the upload reply, followed by an image-changed event.
            userInfo.setImage(urlBean.getData());
            UserInfoUtils.removeUserInfo(this);
            UserInfoUtils.saveUserInfo(this, userInfo);
            EventBus.getDefault().post(new EventCenter<>(EventConstant.UPDATE_IMAGE_SUCCESS));

        }
    }

    public void updateName(View view) {
        // A new popup is built only when none is showing, so taps while it is open do nothing.
        // Passing this as the view listener routes the inflated layout to getChildView.
        if (mCommonPopupWindow == null || !mCommonPopupWindow.isShowing()) {
            mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.update_user_name_dialog)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .setBackGroundLevel(0.5f)
                    .setOutsideTouchable(true)
                    .create();
            mCommonPopupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.CENTER, 0, 0);
        }
    }

    public void showUpPop(View view) {
        // Same guard as updateName, but this popup is full width and anchored to the bottom of the
        // root layout.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_pic_select)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .setBackGroundLevel(0.5f)
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy wraps TakePhotoImpl so that each call first passes through invoke for a
            // permission check. This activity serves as both the context and the result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state into the bundle before the activity does, so its pending
        // work survives recreation of the activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager turns the grant results into a permission type.
        // handlePermissionsResult then uses the stored invokeParam to carry on with the call that
        // was waiting.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to TakePhoto, which reports through takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Once permission is granted, the picture-choice popup is shown again.
        showUpPop(null);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called with each popup's inflated view. layoutResId tells which popup it is, and each
        // branch wires that popup's buttons.
        if (layoutResId == R.layout.pop_pic_select) {
            Button popSelectBtn = ButterKnife.findById(view, R.id.pop_active_select);
            Button popTakeBtn = ButterKnife.findById(view, R.id.pop_active_take);
            Button popCanceBtn = ButterKnife.findById(view, R.id.pop_active_cance);
            popCanceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popTakeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each capture writes to a new file under a temp folder on external storage,
                    // named by the current time in milliseconds. The folder is created first if it
                    // does not exist.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    // The 1:1 aspect ratio makes the crop square. setWithOwnCrop(false) means
                    // TakePhoto's own crop tool is not used.
                    CropOptions.Builder builder = new CropOptions.Builder().setAspectX(1).setAspectY(1);
                    builder.setWithOwnCrop(false);
                    takePhoto.onPickFromCaptureWithCrop(imageUri, builder.create());
                    popupWindow.dismiss();
                }
            });
            popSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShort(getApplicationContext(), "选择照片");
                    // Gallery picks go through the same steps: a time-named target file and a
                    // square crop.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    CropOptions.Builder builder = new CropOptions.Builder().setAspectX(1).setAspectY(1);

                    builder.setWithOwnCrop(false);
                    takePhoto.onPickFromGalleryWithCrop(imageUri, builder.create());
                    popupWindow.dismiss();
                }
            });
        } else if (layoutResId == R.layout.update_user_name_dialog) {
            TextView cancleTv = view.findViewById(R.id.cancle_tv);
            TextView save_tv = view.findViewById(R.id.save_tv);
            final ClearEditText nicknameEt = view.findViewById(R.id.updata_nickname_iv);
            save_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty nickname shows a prompt and sends nothing. Otherwise the text is
                    // stored in updateNameStr before the presenter call, so updateSuccess can
                    // apply it.
                    if (EmptyUtils.isEmpty(nicknameEt.getText().toString())) {
                        ToastUtil.showToast(R.string.qingshurunicheng);
                        return;
                    }
                    updateNameStr = nicknameEt.getText().toString();
                    getPresenter().updateName(updateNameStr);
                }
            });
            cancleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonPopupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        // Restores TakePhoto from any saved state. This call also sets the takePhoto field that
        // the popup buttons use.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending. The param is kept so the call can resume in
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        // The image at the original path is encoded to Base64 for upload. It is also shown as a
        // local preview before the server replies.
        String base64Str = CommonUtil.getImageToBase64(image.getOriginalPath());
        Glide.with(this).load(image.getOriginalPath()).error(R.drawable.aaa).into(mImageIv);
        // The upload body carries the account, the member id, the token, the Base64 image and the
        // type jpg. updateSuccess handles the reply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", UserInfoHelp.getUserInfo(this).getAccount());
        map.put("image", base64Str);
        map.put("member_id", UserInfoHelp.getUserInfo(this).getMember_id());
        map.put("type", "jpg");
        map.put("token", UserInfoHelp.getUserInfo(this).getToken());

        getPresenter().updateImage(map);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
