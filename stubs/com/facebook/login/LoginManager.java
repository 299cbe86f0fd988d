// Stand-in for the Facebook SDK's login manager (a sign-in service, not rebuilt here). Nobody is
// signed in to Facebook on this device unless a test sets account; a login with nobody signed in
// is cancelled, and one with an account makes its token the current access token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	public static AccessToken account;
	private FacebookCallback<AccessToken> callback;

	public static LoginManager getInstance() { return instance; }
	public void registerCallback(FacebookCallback<AccessToken> callback) { this.callback = callback; }
	public void logOut() { AccessToken.setCurrentAccessToken(null); }

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (account == null) {
			callback.onCancel();
			return;
		}
		AccessToken.setCurrentAccessToken(account);
		callback.onSuccess(account);
	}
}
