/*
 * Binds a device, and downloads an audio file generated from a Wi-Fi name and password, saving it
 * to external storage. binding goes through the shared RetrofitClient with BabyBean as the model
 * and reports through a single bindSuccess callback. startDownLoad bypasses that client and uses
 * its own Retrofit from buildMyself, receiving the body on the main thread. It then copies the
 * stream on a new thread with saveToFile and returns to the main thread to report. saveToFile
 * returns null on success or a message on failure, and that value decides between saveSuccess and
 * saveError.
 */
package com.ws.hb.presenter;

import android.os.Environment;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.HttpLoader;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.base.library.util.JsonUtil;
import com.base.library.util.ThreadUtils;
import com.base.library.util.ToastUtil;
import com.ws.hb.APIService;
import com.ws.hb.R;
import com.ws.hb.entity.BabyBean;
import com.ws.hb.view.DevBindSendShenBoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DevBindSendShenBoViewPresenter extends BasePresenter<DevBindSendShenBoView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * 绑定设备
     *
     * @param info
     */
    public void binding(HashMap<String, Object> info) {
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .binding(info);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(BabyBean.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        BabyBean babyBean = (BabyBean) mBaseProtocol;
                        if (getView() == null) return;
                        // A null second argument marks success. On error the bean is null and the
                        // message is set, so the view must check which of the two is present.
                        getView().bindSuccess(babyBean, null);
                    }

                    @Override
                    public void error(String errorMsg) {
                        if (getView() == null) return;
                        getView().bindSuccess(null, errorMsg);
                    }
                });
    }

    /**
     * 下载声波配置音频文件
     *
     * @param wifiInfo
     * @param wifiPass
     */
    public void startDownLoad(String wifiInfo, String wifiPass) {
        // The credentials go into a JSON object under the keys wifi and password, and that object
        // becomes the body of the download request.
        HashMap<String, String> map = new HashMap<>();
        map.put("wifi", wifiInfo);
        map.put("password", wifiPass);
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        JsonUtil.serialize(map));
        // A separate Retrofit gives this call its own base URL and timeouts, apart from the shared
        // client.
        buildMyself().create(APIService.class)
                .downloadSoundFile(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    public void onError(Throwable mThrowable) {
                        if (getView() == null) return;
                        // Network and HTTP failures arrive here as the throwable's message, which
                        // can be null.
                        getView().saveError(mThrowable.getMessage());
                    }

                    public void onCompleted() {

                    }

                    public void onNext(ResponseBody mResponseBody) {
                        // The copy runs on a new thread because this Observer runs on the Android
                        // main thread, where blocking reads would stall the UI.
                        final InputStream is = mResponseBody.byteStream();
                        new Thread(new Runnable() {
                            public void run() {
                                final String failure = saveToFile(is);
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    public void run() {
                                        if (getView() == null) return;
                                        if (failure != null) {
                                            getView().saveError(failure);
                                            return;
                                        }
                                        // The toast comes after the view check, so nothing is
                                        // shown once the view is gone.
                                        ToastUtil.showToast(R.string.xiaxzaichenggong);
                                        getView().saveSuccess();
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }


    /**
     * Writes the sound file; answers null when it is whole, else why it is not (a part written is
     * deleted, so the next binding downloads it again).
     */
    public String saveToFile(InputStream mInputStream) {
        // Check availability of the storage
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // If external storage is not mounted, a localized message is returned and nothing is
            // written.
            return MyApplication.getContext().getString(R.string.qingjianchesdk);
        }
        // The file has a fixed name at the root of external storage, so each download replaces the
        // previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "huiben.mp3");

        FileOutputStream os = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            File sdCard = Environment.getExternalStorageDirectory();
            // The stream opens huiben.mp3 under the canonical form of the same storage directory.
            os = new FileOutputStream(sdCard.getCanonicalPath() + File.separator + "huiben.mp3");
            // Bytes are copied one at a time until read returns -1 at end of stream. A 1 MB file
            // therefore costs 1,048,576 read calls and as many write calls.
            int i = -1;
            // Write the received bytes to the file
            while ((i = mInputStream.read()) != -1) {
                os.write(i);
            }

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            // String.valueOf turns a null exception message into the text "null". A failure
            // therefore never returns null and cannot be mistaken for success.
            return String.valueOf(e.getMessage());
        } finally {
            if (os != null) {
                try {
                    // A failure while closing is only logged and does not change the returned
                    // result.
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * @return 下载用
     */
    public Retrofit buildMyself() {
        // All three timeouts use HttpLoader.DEFAULT_TIMEOUT, read as seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpLoader.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HttpLoader.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HttpLoader.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The base URL comes from the hb.sound.url system property, with a fixed default when that
        // property is unset. A new client and a new Retrofit are built on every call.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("hb.sound.url", "https://sound.vendor.example:5888"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }
}
