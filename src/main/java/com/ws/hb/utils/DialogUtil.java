/*
 * Builds and shows modal two-button dialogs of three custom kinds. Each method sets the title,
 * content and button labels, and wires both buttons to call the optional OnDialogClickListener and
 * then dismiss. The static isShow flag, set by hideRightButton, hides the right button in
 * showBaseDialog, showHintDialog and showmyDialog. Nothing in this class sets it back, so it stays
 * in force for every later dialog.
 */
package com.ws.hb.utils;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ws.hb.custom_view.BaseDialog;
import com.ws.hb.custom_view.HintDialog;
import com.ws.hb.custom_view.MyDialog;
import com.ws.hb.ui.base.BaseAppActivity;

/**
 * The public methods in the encapsulation Dialog are used to control the event callbacks for two Dialog buttons
 */

public class DialogUtil {
    /**
     * A value of 1 hides the right button in three of the show methods; any other value leaves it
     * visible, and the value is shared across all callers.
     */
    public static int isShow = 0;

    /** call before showDialog
     * Only left button is displayed
     */
    public static void hideRightButton() {
        isShow = 1;
    }

    /**
     * onLeft answers the left button and onRight the right one, whatever their labels say.
     */
    public interface OnDialogClickListener {
        void onLeft();
        void onRight();
    }

    /**
     * general dialog
     * @param: context : activity context
     * title：title
     * msg：content
     * okBtn: button name
     * cancelBtn：button name
     */
    public static void showBaseDialog(Context context, String title, String msg,
                                      String okBtn, String cancelBtn,final OnDialogClickListener onDialogClickListener) {
        final BaseDialog dialog = new BaseDialog(context);
        // Not cancelable, so Back and outside touches leave it open and only the two buttons close
        // it.
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.getLeftButton().setText(okBtn);
        // Read only while building, so calling hideRightButton after this method does not change a
        // dialog already shown.
        if (isShow == 1){
            dialog.getRighrButton().setVisibility(View.GONE);
        }
        // The label is set even when isShow hides the button.
        dialog.getRighrButton().setText(cancelBtn);

        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the callback runs before dismiss(), so it still sees
                // the dialog showing.
                if (onDialogClickListener != null){
                    onDialogClickListener.onLeft();
                }
                dialog.dismiss();
            }
        });

        dialog.getRighrButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null){
                    onDialogClickListener.onRight();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * warning dialog
     * @param: context : activity context
     * title：title
     * msg：content
     * okBtn: button name
     * cancelBtn：button name
     */
    public static void showHintDialog(Context context, String title, String msg,
                                      String okBtn, String cancelBtn,final OnDialogClickListener onDialogClickListener) {
        // Same flow as showBaseDialog, but with a HintDialog.
        final HintDialog dialog = new HintDialog(context);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.getLeftButton().setText(okBtn);
        if (isShow == 1){
            dialog.getRighrButton().setVisibility(View.GONE);
        }
        dialog.getRighrButton().setText(cancelBtn);

        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null){
                    onDialogClickListener.onLeft();
                }
                dialog.dismiss();
            }
        });

        dialog.getRighrButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null){
                    onDialogClickListener.onRight();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two buttons are not displayed,Only left button
     * title：title
     * msg：content
     * okBtn: left button name
     * cancelBtn：right button name
     */
    public static void showBaseDialogOrleft(Context context,String title, String msg,
                                            String okBtn, String cancelBtn,final OnDialogClickListener onDialogClickListener) {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.getLeftButton().setText(okBtn);

        // Hides the right button and its divider whatever isShow holds; the right button's
        // listener below is still attached but cannot be tapped while the button is hidden.
        dialog.getRighrButton().setVisibility(View.GONE);
        dialog.getLineView().setVisibility(View.GONE);
        dialog.getRighrButton().setText(cancelBtn);

        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null){
                    onDialogClickListener.onLeft();
                }
                dialog.dismiss();
            }
        });

        dialog.getRighrButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null){
                    onDialogClickListener.onRight();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * My Dialog
     * @param mcontext : activity context
     * @param title：title
     * @param msg：content
     * @param okBtn: button name
     * @param cancelBtn：button name
     */
    public static void showmyDialog(BaseAppActivity mcontext, String title, String msg,
                                      String okBtn, String cancelBtn,final OnDialogClickListener onDialogClickListener) {
        // Needs an activity, whose window manager supplies the display width below.
        final MyDialog dialog = new MyDialog(mcontext);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.getLeftButton().setText(okBtn);
        if (isShow == 1){
            dialog.getRighrButton().setVisibility(View.GONE);
        }
        dialog.getRighrButton().setText(cancelBtn);

        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null){
                    onDialogClickListener.onLeft();
                }
                dialog.dismiss();
            }
        });

        dialog.getRighrButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null){
                    onDialogClickListener.onRight();
                }
                dialog.dismiss();
            }
        });
        // The dialog window's width is set to the full display width in pixels before show(),
        // while its other layout attributes keep their current values.
        Display display = mcontext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //Set the width
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


}
