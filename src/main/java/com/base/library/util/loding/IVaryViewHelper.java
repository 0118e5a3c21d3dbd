/*
 * Contract for replacing what a host view shows: callers inflate or pass in a view, show it as
 * loading or as a layout, then dismiss loading or restore the original view.
 */
package com.base.library.util.loding;

import android.view.View;

public interface IVaryViewHelper {

    /**
     * 获取控制的选项
     */
    public View getView();

    /**
     * 显示加载中
     */
    public void showLoading(View view);

    /**
     * 取消加载中
     */
    public void disLoading();

    /**
     * inflate 我们的选项
     */
    public View inflate(int layoutId);

    /**
     * 显示我们的布局
     */
    public void showLayout(View view);


    /**
     * 恢复，相当于清空了当前的View
     */
    public void restoreView();

    public View getCurrentView();
}
