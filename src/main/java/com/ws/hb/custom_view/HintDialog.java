/*
 * A message dialog with a title, content text, a left button, an optional right button and an
 * optional text input, inflated from R.layout.hint_dialog. The constructor finds all the children,
 * so callers set text and input options before the dialog is first shown. On that first show,
 * onCreate hides empty parts and sizes the box from the text once. Unlike a language check, the
 * line length here is chosen by the locale's country code.
 */
package com.ws.hb.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ws.hb.R;

import java.util.Locale;

public class HintDialog extends Dialog {

	Context context;
	View view;
	RelativeLayout relative_area;
	TextView tv_title;
	TextView tv_content;
	Button btn_left;
	Button btn_right;
	View line_vertical;
	EditText ed_txt;
	/**
	 * Screen density, which turns the dp numbers in onCreate into pixels.
	 */
	float density;

	public HintDialog(Context context) {
        super(context, R.style.MyDialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.hint_dialog, null);
		relative_area = view.findViewById(R.id.relative_area);
		tv_title = view.findViewById(R.id.text_title);
		tv_content = view.findViewById(R.id.text_content);
		btn_left = view.findViewById(R.id.btn_mydialog_left);
		btn_right = view.findViewById(R.id.btn_mydialog_right);
		line_vertical = view.findViewById(R.id.line_vertical);
        ed_txt = view.findViewById(R.id.text_ed);
		density = context.getResources().getDisplayMetrics().density;
	}

    /**
     * onCreate makes the content visible again whenever it has text, so leave the content empty
     * when using the input field.
     */
    public void setEditext(){

        ed_txt.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
    }
    public void setEditextHint(String str){
	    ed_txt.setHint(str);
    }

    public void setEditextType(){

		ed_txt.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);

		// 如果右边按钮的文字为空，则隐藏右按钮
		if (btn_right.getText() == null || btn_right.getText().equals("")) {
			btn_right.setVisibility(View.GONE);
			line_vertical.setVisibility(View.GONE);
		}

		int txt_content;
        //根据不同的语言选择不同的长度
        Locale locale=context.getResources().getConfiguration().locale;
        // Only country "CN" gets 25 characters per line; any other country, including other
        // regions whose language is Chinese or an empty country, gets 36.
        String country=locale.getCountry();
        if(country.equals("CN")) {
            txt_content=25;
        }
        else {
            txt_content=36;
        }

		//计算Dialog的高度
		int dialog_height = (int) (((tv_title.getText().toString().length() / (txt_content-5) + tv_content.getText().toString().length() / txt_content) * 30 + 130) * density);
		//计算Content的字号是支持2行
		tv_content.setTextSize(18);

		// The width is fixed at 250 dp whatever the text; only the height varies.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (250* density), dialog_height);
		relative_area.setLayoutParams(params);

		tv_title.getPaint().setFakeBoldText(true);
		if (tv_title.getText().toString() == null || tv_title.getText().toString().equals("")) {
			tv_title.setVisibility(View.GONE);
		}

		if (tv_content.getText().toString() == null || tv_content.getText().toString().equals("")) {
			tv_content.setVisibility(View.GONE);
		}
		else {
			tv_content.setVisibility(View.VISIBLE);
		}

		setContentView(view);
	}
    //设置输入法弹上来
    public void setSoftInputMode(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

	@Override
	public void setTitle(CharSequence title) {
		tv_title.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		tv_title.setText(titleId);
	}

	public void setContent(CharSequence content) {
		tv_content.setText(content);
	}

	public void setContent(int ContentId) {
		tv_content.setText(ContentId);
	}

	public void setLeftButtonText(CharSequence text) {
		btn_left.setText(text);
	}

	public void setLeftButtonText(int textId) {
		btn_left.setText(textId);
	}

	public void setRightButtonText(CharSequence text) {
		btn_right.setText(text);
	}

	public void setRightButtonText(int textId) {
		btn_right.setText(textId);
	}

	public Button getLeftButton() {
		return btn_left;
	}

	public View getLineView() {
		return line_vertical;
	}

    public EditText getEditext(){return ed_txt;}

	/**
	 * Returns the right button so callers can attach a click handler; onCreate hides it if its
	 * text is still empty at first show.
	 */
	public Button getRighrButton() {
		return btn_right;
	}
}
