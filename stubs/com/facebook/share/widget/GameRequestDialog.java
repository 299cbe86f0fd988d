// Stand-in for the Facebook SDK's game request dialog: it keeps the request it is shown in lastShown.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {
	public static GameRequestContent lastShown;

	public GameRequestDialog(Activity activity) {
	}

	public void show(GameRequestContent content) { lastShown = content; }
}
