/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true suppresses the default handling.
 */
package com.lanvavex.modiview.convert;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
* 覆盖 webview 客户端展示页面
*/
class OverrideUrlWebViewClient extends WebViewClient {


	final AdViewBuilder loader;
	OverrideUrlWebViewClient(AdViewBuilder loader) {
		this.loader = loader;
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url);
		return true;
	}
	
}
