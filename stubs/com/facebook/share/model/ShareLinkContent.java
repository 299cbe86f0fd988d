// Stand-in for the Facebook SDK's link share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
	public final Uri contentUrl;
	public final String contentTitle;
	public final String contentDescription;
	public final Uri imageUrl;

	/**
	 * The SDK's class is built through ShareLinkContent.Builder, not a public constructor.
	 */
	public ShareLinkContent(Uri contentUrl, String contentTitle, String contentDescription, Uri imageUrl) {
		this.contentUrl = contentUrl;
		this.contentTitle = contentTitle;
		this.contentDescription = contentDescription;
		this.imageUrl = imageUrl;
	}
}
