/*
 * Shows the web page whose address arrives in the launching Intent's "url" extra, inside a WebView
 * set up with JavaScript, DOM storage, database, geolocation and default caching. initBefore
 * stores the address, and initData applies the settings and then loads it. The attached chrome
 * client is handed this activity. file-chooser callbacks come back through openFileChooserCallBack
 * and showFileChooserCallBack and wait in mUploadMsg or mUploadMsg5Plus until cancelCallback or
 * ReOnCancelListener answers them with null. Load progress drives the progress bar, and the back
 * key walks the page history before leaving the screen.
 */
package com.ws.hb.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.ws.hb.R;
import com.ws.hb.listener.ReWebChomeClient;
import com.ws.hb.listener.ReWebViewClient;
import com.ws.hb.presenter.LinkPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.ImageUtil;
import com.ws.hb.view.LinkView;

import java.io.File;

/**
 * Acts as the presenter's LinkView and as the file-chooser callback target passed to
 * ReWebChomeClient.
 */
public class LinkActivity extends BaseAppActivity<LinkView, LinkPresenter> implements LinkView, ReWebChomeClient.OpenFileChooserCallBack {
    @BindView(R.id.tiantian_web)
    WebView tiantianWeb;
    @BindView(R.id.testbtn)
    Button mTestbtn;
    @BindView(R.id.close)
    TextView tvClose;

    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;
    private String bind_type;
    String withContent;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Pending single-Uri chooser callback, set by openFileChooserCallBack and answered with null
     * on cancel.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending multi-Uri chooser callback, set by showFileChooserCallBack. ReOnCancelListener
     * resets it to null after answering.
     */
    public ValueCallback<Uri[]> mUploadMsg5Plus;
    private Intent mSourceIntent;
    public String youhuiquan_type;
    private String url = "";
    private String type;
    private String amount = "a";

    @Override
    public int getTopTitle() {
        return R.string.lianjie;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        // Replaces the "" default. It becomes null if the Intent carries no "url" extra.
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initData() {
        // Settings and clients are applied before initType calls loadUrl, so the first page
        // already uses them.
        initHtml5LocalCache(this, tiantianWeb);
        initType();
    }

    private void initType() {
        tiantianWeb.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back returns to the previous page, and returning true
        // consumes the key. Otherwise the activity handles back normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && tiantianWeb.canGoBack()) {
            tiantianWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The context is used only to locate the private "database" directory.
     */
    private void initHtml5LocalCache(Context activity, WebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webView.setVerticalScrollbarOverlay(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setTextZoom(100);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.supportMultipleWindows();
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
        webSetting.setDatabaseEnabled(true);

        // getDir creates the private "database" directory if needed. The same path serves both web
        // databases and geolocation data.
        String dir = activity.getApplicationContext().getDir("database", activity.MODE_PRIVATE).getPath();
        webSetting.setDatabasePath(dir);
        //开启DomStorage缓存
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        //设置定位的数据库路径
        webSetting.setGeolocationDatabasePath(dir);
        webSetting.setSupportMultipleWindows(true);


        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new ReWebViewClient());

        webSetting.setAppCacheEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        //设置默认缓存
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        // Makes sure the image directory exists before the chrome client that handles file
        // choosing is attached.
        fixDirPath();
        webView.setWebChromeClient(new ReWebChomeClient(this));
    }


    /**
     * 修复路径
     */
    private void fixDirPath() {
        // mkdirs also creates missing parent folders. An existing path is left untouched.
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @NonNull
    @Override
    public LinkPresenter createPresenter() {
        return new LinkPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.taintain_layout;
    }

    @Override
    public View getLoadingTargeView() {
        // No loading target view is supplied.
        return null;
    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Only the callback is kept, and acceptType is not used.
        this.mUploadMsg = uploadMsg;

    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {
        this.mUploadMsg5Plus = uploadMsg;
    }

    @Override
    public void showProgress(WebView view, int newProgress) {
        // For example, 40 makes the bar visible at 40, and 100 hides it. The null checks cover a
        // bar that is not bound, for example after unbind.
        if (newProgress == 100) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (mProgressBar != null) {
                mProgressBar.setProgress(newProgress);
            }

        }
    }

    /**
     * Answers any pending chooser callback with null so the page stops waiting. Unlike
     * ReOnCancelListener, it leaves both fields set.
     */
    public void cancelCallback() {
        if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
        }
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }

    }


    /**
     * On dialog cancel, each pending callback gets null and is then cleared, so it cannot be
     * answered twice.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(null);
                mUploadMsg5Plus = null;
            }
        }
    }
}
