/*
 * Activity implementing CommonPopupWindow.ViewInterface, with one CommonPopupWindow field and
 * public methods that take a View, the signature Android needs for XML onClick handlers; every
 * method body here is empty.
 */
package com.base.library.activity;

import android.app.Activity;
import android.view.View;

import com.base.library.weight.CommonPopupWindow;

public class PopupWindowActivity extends Activity implements CommonPopupWindow.ViewInterface{

    private CommonPopupWindow popupWindow;

    public void showUpPop(View view) {

    }

    /**
     * 左边弹出框
     */
    public void showLeftPop(View view) {

    }

    public void showRightPop(View view) {

    }

    public void showDownPop(View view) {

    }

    public void showAll(View view) {

    }

    public void showReminder(View view) {

    }

    @Override
    public void getChildView(View view, int layoutResId) {

    }

}
