/*
 * Wraps an Android Dialog built with the noborder style around the mydialog layout, and exposes
 * its close, OK and cancel buttons and its content text as public fields, so callers can attach
 * click handlers. Both constructors run initDialog, which fills those fields, the window and lp
 * before any setter can use them. Callers style and fill the text, then call showDialog and
 * closeDialog on the same instance.
 */
package cn.galtatro.cossk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import city.glory.war.R;

public class CDialog {
	private Dialog dialog;
	private Activity activity;
	/**
	 * The window's own attribute object, read once in initDialog; setPosition and setAlpha write
	 * its fields.
	 */
	private WindowManager.LayoutParams lp;
	public Button btn_close;
	public Button btn_ok;
	public Button btn_cancel;
	public TextView text_content;
	private Window win;
	/**
	 * Scratch field overwritten by each setMargins call; it keeps the params of the last view
	 * styled.
	 */
	private LinearLayout.LayoutParams  params;

	// 私有定义的常量请注意 每个常量的意义
	private static final int R_LAYOUT_MAIN = R.layout.mydialog;
	private static final int R_STYLE_NOBORDER = R.style.noborder;// 自定义的样式
	private static final int R_CONTENT = R.id.content;
	private static final int R_CLOSE = R.id.close;
	private static final int R_OK = R.id.ok;
	private static final int R_CANCEL = R.id.cancel;

	// 不显示消息内容 构造函数
	public CDialog(Activity activity) {
		this.activity = activity;
		dialog = new Dialog(this.activity, R.style.noborder);
		 initDialog();
	}

	// 同时需要初始化消息内容时构造函数
	public CDialog(Activity activity, String content) {
		this.activity = activity;
		dialog = new Dialog(this.activity, R.style.noborder);
		 initDialog();
		text_content.setText(content);
	}

	public void setPosition(int x, int y) {
		lp.x = x;
		lp.y = y;
	}

	public void setAlpha(float alpha) {
		lp.alpha = alpha;
	}

	public void hideBtnClose() {
		this.btn_close.setEnabled(false);
		this.btn_close.setVisibility(View.GONE);
	}

	public void setContent(String content) {
		text_content.setText(content);
	}

	public void setContent(int resId) {
		text_content.setText(resId);
	}

	/**
	 * Margins are in pixels and text sizes in sp, the default unit of TextView.setTextSize; each
	 * button and the text view must exist in the layout.
	 */
	public void setDefaultStyle() {
		setMargins(this.btn_close, 0, 5, 20, 0);
		setMargins(this.btn_ok, 0, 0, 20, 0);
		setMargins(this.btn_cancel, 20, 0, 0, 0);
		setMargins(this.text_content, 0, 5, 0, 0);
		setTextColor(Color.BLACK);
		setTextSize(24);
		this.btn_ok.setTextSize(20);
		this.btn_cancel.setTextSize(20);
	}

	/**
	 * The cast requires the view's parent to be a LinearLayout, or a ClassCastException is thrown;
	 * the margins are written into the view's existing params object.
	 */
	public void setMargins(View view, int l, int t, int r, int b) {
		params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.setMargins(l, t, r, b);
	}

	public void setTextSize(float size) {
		text_content.setTextSize(size);
	}

	public void setTextColor(int color) {
		text_content.setTextColor(color);
	}

	/**
	 * Views are looked up through the dialog after setContentView, so an id missing from mydialog
	 * leaves its field null.
	 */
	private void initDialog() {
		View dialogContentView = activity.getLayoutInflater().inflate(R_LAYOUT_MAIN, null);
		this.dialog.setContentView(dialogContentView);
		this.btn_close = this.dialog.findViewById(R_CLOSE);
		this.btn_ok = this.dialog.findViewById(R_OK);
		this.btn_cancel = this.dialog.findViewById(R_CANCEL);
		this.text_content = this.dialog.findViewById(R_CONTENT);
		this.win = dialog.getWindow();
		this.lp = win.getAttributes();

	}

	public void showDialog() {
		this.dialog.show();
	}

	public void closeDialog() {
		this.dialog.dismiss();
	}
}
