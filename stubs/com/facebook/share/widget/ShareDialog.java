// Stand-in for the Facebook SDK's share dialog: it keeps the content it is shown in lastShown and
// reports success to its callback at once.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
	public static ShareContent lastShown;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
	}

	public void registerCallback(FacebookCallback<Sharer.Result> callback) { this.callback = callback; }

	public void show(ShareContent content) {
		lastShown = content;
		if (callback != null) callback.onSuccess(new Sharer.Result());
	}
}
