// Stand-in for the Facebook SDK's Graph API request. No server is reached: users holds the
// Graph API's answer to "me" for each access token.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
	public static final Map<String, JSONObject> users = new HashMap<>();

	public interface GraphJSONObjectCallback { void onCompleted(JSONObject me); }

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void executeAsync() { callback.onCompleted(users.get(accessToken.getToken())); }
}
