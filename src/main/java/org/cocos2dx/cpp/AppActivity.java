/*
 * Hosts the game on Android. onCreate publishes the activity in instance, puts a per-install UUID
 * and the launch's invite id into phoDetail's static fields, and registers Facebook login and
 * rewarded-video callbacks. The other methods open pickers, dialogs and ads. Each result they hand
 * back reaches the game through one of phoDetail's static methods, passed through runOnGLThread.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import ads.RewardedVideo;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

import prirotia.phoDetail;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity instance;
	private RewardedVideo rewardedVideo;
	private int picRequestCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		phoDetail.jiaZaiQudao(this);

		// one id per install, kept across starts
		SharedPreferences prefs = getSharedPreferences("device", MODE_PRIVATE);
		// Only the first start of an install writes a random UUID. Later starts read the stored
		// one, so the id stays the same across restarts.
		phoDetail.UUID = prefs.getString("uuid", null);
		if (phoDetail.UUID == null) {
			phoDetail.UUID = java.util.UUID.randomUUID().toString();
			prefs.edit().putString("uuid", phoDetail.UUID).apply();
		}
		// An inviteTid extra in the launch intent replaces the field; without one the field keeps
		// its current value.
		phoDetail.inviteTid = getIntent().getIntExtra("inviteTid", phoDetail.inviteTid);

		LoginManager.getInstance().registerCallback(new FacebookCallback<AccessToken>() {
			@Override
			public void onSuccess(AccessToken token) {
				GraphRequest.newMeRequest(token, me -> {
					// optString gives an empty string for a missing field, and the picture URL is
					// built from the id alone.
					String id = me.optString("id");
					runOnGLThread(() -> phoDetail.faceboretinfo(id, me.optString("name"), me.optString("email"),
							"https://graph.facebook.com/" + id + "/picture?type=large"));
				}).executeAsync();
			}

			@Override
			public void onCancel() {
			}
		});

		rewardedVideo = new RewardedVideo(() -> {
			// Each reward tells the game and then loads the next video, so isAdVideoReady can turn
			// true again.
			runOnGLThread(() -> phoDetail.adVideoComp());
			rewardedVideo.load();
		});
		rewardedVideo.load();
	}

	public boolean isAdVideoReady() {
		return rewardedVideo.isLoaded();
	}

	public void showAdVideo() {
		rewardedVideo.show();
	}

	public void getLocalPic(int callBackTag) {
		// Kept so that onActivityResult handles only the answer to this request; a newer call
		// replaces the code.
		picRequestCode = callBackTag;
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), callBackTag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, a null intent or the answer to another request sends nothing to the game.
		if (requestCode == picRequestCode && resultCode == RESULT_OK && data != null) sendPic(data.getData());
	}

	// sends the picked image to the game as RGBA bytes
	private void sendPic(Uri uri) {
		Bitmap bitmap;
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] data = new byte[pixels.length * 4];
		// Android pixels are ARGB ints, and each is written out as R, G, B, A bytes: 0xff112233
		// becomes 0x11, 0x22, 0x33, 0xff.
		for (int i = 0; i < pixels.length; i++) {
			data[i * 4] = (byte) (pixels[i] >> 16);
			data[i * 4 + 1] = (byte) (pixels[i] >> 8);
			data[i * 4 + 2] = (byte) pixels[i];
			data[i * 4 + 3] = (byte) (pixels[i] >>> 24);
		}
		runOnGLThread(() -> phoDetail.tranToDamiPic(data, width, height));
	}

	public void inviteFriend(String allinviteid, String msg) {
		// allinviteid is comma separated, so 11,12 gives the two recipients 11 and 12.
		new GameRequestDialog(this).show(new GameRequestContent(Arrays.asList(allinviteid.split(",")), msg));
	}

	public void shareToFB(String url, String title, String description, String imageUrl) {
		new ShareDialog(this).show(new ShareLinkContent(Uri.parse(url), title, description, Uri.parse(imageUrl)));
	}

	public void shareImageToFacebook(String path, String desc) {
		ShareDialog dialog = new ShareDialog(this);
		dialog.registerCallback(new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// Only a successful share reports the path back; a cancel tells the game nothing.
				runOnGLThread(() -> phoDetail.fengXiangImgToFbCallback(path));
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.show(new SharePhotoContent(BitmapFactory.decodeFile(path), desc));
	}
}
