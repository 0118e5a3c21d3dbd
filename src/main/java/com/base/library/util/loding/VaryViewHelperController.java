/*
 * Builds the loading and no-data screens for one host view and passes them to the IVaryViewHelper
 * it wraps, which displays them; disLoading and restore go back through the same helper. Overloads
 * without a drawable forward with 0, meaning no image.
 */
package com.base.library.util.loding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.net.MyApplication;

public class VaryViewHelperController {

    private IVaryViewHelper varyViewHelper;

    public VaryViewHelperController(View view) {

        varyViewHelper = new VaryViewHelper(view);
    }

    /**
     * 显示加载中
     */
    public void showLoading(String msg) {
        // Inflated from the application context with no parent, so layout params on the root of
        // R.layout.loading are not applied.
        View loadingView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.loading, null);
        // Null or empty msg keeps the text the layout defines.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) loadingView.findViewById(R.id.tv_loading_msg)).setText(msg);
        }
        varyViewHelper.showLoading(loadingView);
    }

    /**
     * 取消显示加载中
     */
    public void disLoading() {
        varyViewHelper.disLoading();
    }

    /**
     * 显示没有网络的界面
     */
    public void showNoNetworkError(String msg, View.OnClickListener listener) {
        showNoNetworkError(msg, listener, 0);
    }

    public void showNoNetworkError(String msg, View.OnClickListener listener, int drawable) {

    }

    /**
     * 显示网络连接超时界面
     */
    public void showNetworkTimeoutError(String msg, View.OnClickListener listener) {
        showNetworkTimeoutError(msg, listener, 0);
    }

    public void showNetworkTimeoutError(String msg, View.OnClickListener listener, int drawable) {

    }


    /**
     * 显示没有数据的界面
     */
    public void showNoDataError(String msg, View.OnClickListener listener) {
        showNoDataError(msg, listener, 0);
    }

    public void showNoDataError(String msg, View.OnClickListener listener, int drawable) {
        View v = varyViewHelper.inflate(R.layout.message);
        TextView message_text = v.findViewById(R.id.message_text);
        ImageView img = v.findViewById(R.id.message_img);
        // Only positive ids are set; 0 clears any image the inflated view had.
        if (drawable > 0) {
            img.setImageResource(drawable);
        } else {
            img.setImageResource(0);
        }
        // Empty msg falls back to the hint_no_data string.
        if (TextUtils.isEmpty(msg)) {
            message_text.setText(R.string.hint_no_data);
        } else {
            message_text.setText(msg);
        }

        // With a null listener the whole message view gets no click handler.
        if (listener != null) {
            v.setOnClickListener(listener);
        }
        varyViewHelper.showLayout(v);
    }

    /**
     * 显示其它错误的界面
     */
    public void showOtherWrong(String msg, View.OnClickListener listener, int drawable) {

    }

    public void showLoading() {
        showLoading(null);
    }

    public void restore() {
        varyViewHelper.restoreView();
    }
}
