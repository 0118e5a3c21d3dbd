/*
 * Forwards WebView page progress and file-chooser requests to an OpenFileChooserCallBack given at
 * construction. The callback must be non-null, since every forwarding call uses it unchecked.
 */
package com.ws.hb.listener;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ReWebChomeClient extends WebChromeClient {

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        mOpenFileChooserCallBack.showProgress(view, newProgress);
    }

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    /**
     * All three openFileChooser forms end here; the one-argument form passes an empty accept type,
     * and the three-argument form drops capture.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    /**
     * Returning true tells WebView the chooser is handled, so the callback must later pass a
     * result, or null on cancel, to filePathCallback.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        return true;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * Implemented by the WebView's owner to open a chooser for single-Uri or Uri-array requests
     * and to show load progress.
     */
    public interface OpenFileChooserCallBack {

        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);

        void showProgress(WebView view, int newProgress);
    }

}
