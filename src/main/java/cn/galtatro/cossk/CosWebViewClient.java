package cn.galtatro.cossk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps each link followed in a WebBrowser inside its WebView, not in an outside browser. */
public class CosWebViewClient extends WebViewClient {
	/**
	 * The browser is not kept.
	 */
	public CosWebViewClient(WebBrowser browser) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView's default handling, which would hand the link to
		// another app.
		view.loadUrl(url);
		return true;
	}
}
