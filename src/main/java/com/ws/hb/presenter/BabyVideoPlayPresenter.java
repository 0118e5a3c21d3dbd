/*
 * Uploads a picture, optionally with a video file, to the current device's space, and publishes
 * text messages to that device. uploadImgOrVio builds a multipart form carrying the logged-in
 * member id, token and device id, followed by the file parts. messagePub sends the device serial
 * number together with the token and member id. In both methods the listener callbacks are moved
 * onto the main thread through ThreadUtils before the dialog or the view is touched. A successful
 * upload also posts a SAVE_PIC event on the default EventBus for any subscriber.
 */
package com.ws.hb.presenter;

import android.graphics.Bitmap;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.ws.hb.APIService;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.BabyVideoPlayView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class BabyVideoPlayPresenter extends BasePresenter<BabyVideoPlayView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * 上传新建
     *
     * @param bitmap
     */
    public void uploadImgOrVio(Bitmap bitmap, String path) {
        // FORM type makes the body multipart/form-data, so each value travels as its own named
        // field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // If getUserInfo returns null, the next line throws a NullPointerException.
        LoginBean.DataBean info = UserInfoUtils.getUserInfo(MyApplication.getContext());
        builder.addFormDataPart("member_id", info.getMember_id());
        builder.addFormDataPart("token", info.getToken());
        // String.valueOf turns the device id into the text value that a form field takes.
        builder.addFormDataPart("product_id", String.valueOf(CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext())));
        // With a non-empty path the form carries the file under video and the bitmap under image.
        // Without one, only the image part is sent.
        if (EmptyUtils.isNotEmpty(path)) {
            File finalFile = new File(path);
            // OkHttp streams a File body from disk when the request is written, so the video is
            // not loaded into memory here.
            RequestBody pic = RequestBody.create(MediaType.parse("image/jpeg"), finalFile);
            builder.addFormDataPart("video", finalFile.getName(), pic);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG at full quality, so the byte array grows with the bitmap
            // size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            RequestBody body = RequestBody.create(
                    MediaType.parse("image/jpeg"), bitmapByte);
            // The part's file name is only the extension .jpeg.
            builder.addFormDataPart("image", ".jpeg", body);
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            RequestBody body = RequestBody.create(
                    MediaType.parse("image/jpeg"), bitmapByte);
            builder.addFormDataPart("image", ".jpeg", body);
        }

        // The parts are taken out of the built body because uploadImg takes a list of parts rather
        // than a whole body.
        List<MultipartBody.Part> parts = builder.build().parts();
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .uploadImg(parts);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(final GsonBaseProtocol mGsonBaseProtocol) {
                        // The work is posted to the main thread because it touches the dialog, the
                        // toast and the view.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                ToastUtil.showToast(mGsonBaseProtocol.getMsg());
                                // The event is posted before the view check, so subscribers hear
                                // of the save even when this view is gone.
                                EventBus.getDefault().post(new EventCenter(EventConstant.SAVE_PIC));
                                if (getView() == null) return;
                                getView().uploadSuccess();
                            }
                        });
                    }

                    @Override
                    public void error(String errorMsg) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                            }
                        });
                    }
                });
    }


    /**
     * 发布消息到子空间
     *
     * @param sendMsg
     */
    public void messagePub(String sendMsg) {
        // The map carries the device serial number, the token and member id added by
        // UserInfoUtils, and the message text.
        HashMap<String, Object> info = new HashMap<>();
        info.put("sn", CurrentDeviceHelper.getCurrentDeviceSn(MyApplication.getContext()));
        UserInfoUtils.putTokenAndMemberId(info);
        info.put("message", sendMsg);
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .messagePub(info);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                if (getView() == null) return;
                                // Success and failure share the single sendSuccess callback, so
                                // the view tells the two outcomes apart by the flag alone.
                                getView().sendSuccess(true);

                            }
                        });
                    }

                    @Override
                    public void error(String errorMsg) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                if (getView() == null) return;
                                getView().sendSuccess(false);
                            }
                        });
                    }
                });
    }
}
