package cn.galtatro.cossk;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A dialog holding one WebView that shows the given page. */
public class WebBrowser extends Dialog {
	private WebView mWebView;

	public WebBrowser(GameAct act, String url) {
		// A full-screen theme with no title bar.
		super(act, android.R.style.Theme_NoTitleBar_Fullscreen);
		mWebView = new WebView(act);
		setContentView(mWebView);
		// The page starts loading here, before setWebViewClient can be called.
		mWebView.loadUrl(url);
	}

	public void setWebViewClient(WebViewClient client) {
		mWebView.setWebViewClient(client);
	}
}
