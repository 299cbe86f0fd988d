// Stand-in for the Facebook SDK's photo share.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhotoContent extends ShareContent {
	public final Bitmap bitmap;
	public final String caption;

	public SharePhotoContent(Bitmap bitmap, String caption) {
		this.bitmap = bitmap;
		this.caption = caption;
	}
}
