// Stand-in for the Facebook SDK's game request.
package com.facebook.share.model;

import java.util.List;

public class GameRequestContent {
	public final List<String> recipients;
	public final String message;

	public GameRequestContent(List<String> recipients, String message) {
		this.recipients = recipients;
		this.message = message;
	}
}
