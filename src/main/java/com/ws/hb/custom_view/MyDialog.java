/*
 * A two-choice dialog inflated from R.layout.dialog_my, with a title, content and two text views
 * used as cancel and confirm buttons. Only the one-argument constructor inflates the layout and
 * fills the view fields, and onCreate and every setter read those fields. Callers set the text
 * before the first show, because onCreate hides an empty title or content only once. No click
 * listeners are set here; callers attach them through the two getters.
 */
package com.ws.hb.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.ScreenUtils;
import com.ws.hb.R;

public class MyDialog extends Dialog {

    private Context mContext;
    private View mInflate;
    float density;
    private TextView mTitle_tv;
    private TextView mContent_tv;
    private TextView mCancle_tv;
    private TextView mSure_tv;
    private LinearLayout mRelativeArea;

    public MyDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
        mInflate = LayoutInflater.from(context).inflate(R.layout.dialog_my,null);
        mTitle_tv = mInflate.findViewById(R.id.title_tv);
        mContent_tv = mInflate.findViewById(R.id.content_tv);
        mCancle_tv = mInflate.findViewById(R.id.cancle_tv);
        mSure_tv = mInflate.findViewById(R.id.sure_tv);
        mRelativeArea = mInflate.findViewById(R.id.relative_area);
        density = context.getResources().getDisplayMetrics().density;
    }

    public MyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle_tv.getPaint().setFakeBoldText(true);//字体加粗

        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        // The width is the screen width minus 100 raw pixels, not dp, and the height wraps the
        // content. Example: a 1080 px wide screen gives a 980 px wide box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth-100, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRelativeArea.setLayoutParams(params);

        if (mTitle_tv.getText().toString() == null || mTitle_tv.getText().toString().equals("")) {
            mTitle_tv.setVisibility(View.GONE);
        }

        // The content is shown only when it has text, which makes it visible again even if the
        // layout hid it.
        if (mContent_tv.getText().toString() == null || mContent_tv.getText().toString().equals("")) {
            mContent_tv.setVisibility(View.GONE);
        }
        else {
            mContent_tv.setVisibility(View.VISIBLE);
        }

        setContentView(mInflate);
    }
    @Override
    public void setTitle(CharSequence title) {
        mTitle_tv.setText(title);
    }

    public void setContent(CharSequence content) {
        mContent_tv.setText(content);
    }

    public void setLeftButtonText(CharSequence text) {
        mCancle_tv.setText(text);
    }

    public void setLeftButtonText(int textId) {
        mCancle_tv.setText(textId);
    }

    public void setRightButtonText(CharSequence text) {
        mSure_tv.setText(text);
    }

    public void setRightButtonText(int textId) {
        mSure_tv.setText(textId);
    }

    /**
     * Returns the cancel text view so a caller can attach a click handler; nothing here dismisses
     * the dialog.
     */
    public TextView getLeftButton() {
        return mCancle_tv;
    }

    public TextView getRighrButton() {
        return mSure_tv;
    }
}
