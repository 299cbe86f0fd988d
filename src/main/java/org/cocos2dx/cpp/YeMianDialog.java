/*
 * A dialog whose whole content is a WebView loading the given URL; with the plain WebViewClient,
 * links open inside the view rather than in a browser.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// shows a web page inside the game
public class YeMianDialog extends Dialog {
	public YeMianDialog(Context context, String url) {
		super(context);
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		setContentView(webView);
	}
}
