/*
 * Robolectric tests for phoDetail's static bridge. Each test builds a fresh AppActivity and drives
 * phoDetail. It then checks the native calls that NativeGameShadow recorded, or the intents,
 * dialogs, toasts, analytics hits and public fields left behind. start resets the shared static
 * state before building the activity: the recorded calls, the billing helper, the store catalogue
 * and owned purchases, the paid flag and the Facebook account. These statics outlive a single
 * test. calls() idles the main looper before reading the record, so work queued there has run.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.*;
import android.os.*;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.*;
import com.facebook.login.LoginManager;
import com.facebook.share.model.*;
import com.facebook.share.widget.*;

import googlepay.*;

import java.io.*;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import prirotia.phoDetail;

@RunWith(RobolectricTestRunner.class)
public class PhoDetailTest {
	private AppActivity activity;

	@Before
	public void start() {
		NativeGameShadow.calls.clear();
		// With mHelper null, buyTheGoods with type 1 reports that Google Play is missing;
		// getGoodsFromGoogle sets billing up again.
		phoDetail.mHelper = null;
		// catalogue is static and put keeps earlier entries, so gold at THB 35.00 is the price
		// every test here can rely on.
		IabHelper.catalogue.put("gold", "THB 35.00");
		IabHelper.owned.clear();
		IabHelper.paid = false;
		LoginManager.account = null;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static String calls() {
		shadowOf(Looper.getMainLooper()).idle();
		return NativeGameShadow.calls.toString();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private Map<String, String> lastHit() {
		// sent holds the tracker's hits in order; the last entry is the newest hit, with the
		// tracker's own fields merged beneath it.
		List<Map<String, String>> sent = ((AnalyticsApplication) activity.getApplication()).getDefaultTracker().sent;
		return sent.get(sent.size() - 1);
	}

	@Test
	public void channelAndPackageIdComeFromManifest() {
		assertEquals(5, phoDetail.getChannelId());
		assertEquals(12, phoDetail.getPakageId());
	}

	@Test
	public void languageFlagIsZeroOnlyForSimplifiedChinese() {
		// Both locales have language zh (zh_CN and zh_TW), so getDaMiLan must look past the
		// language code to return 0 for one and 1 for the other.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals(0, phoDetail.getDaMiLan());
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		assertEquals(1, phoDetail.getDaMiLan());
	}

	@Test
	public void deviceAndAppInfo() {
		assertEquals(Build.MODEL + " " + Build.VERSION.RELEASE, phoDetail.getPhoneName() + " " + phoDetail.getOSVersion());
		// The empty first alternative also accepts an empty string, so a device without any
		// interface address passes. Otherwise exactly one lowercase colon-separated address must
		// come back.
		assertTrue(phoDetail.getMacAddress().matches("|([0-9a-f]{2}:){5}[0-9a-f]{2}"));
		assertEquals("1.0.7", phoDetail.getGameVersion());
		assertEquals(7, phoDetail.getVersionCode());
		String uuid = phoDetail.getUUID();
		// A second activity is created after the UUID is read, and the value must survive it, so
		// onCreate has to reuse the stored UUID.
		Robolectric.buildActivity(AppActivity.class).setup();
		// 36 is the length of a canonical UUID string: 32 hex digits plus 4 hyphens.
		assertEquals(36, uuid.length());
		assertEquals(uuid, phoDetail.getUUID());
	}

	@Test
	public void networkType() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, phoDetail.getNetWorkType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, phoDetail.getNetWorkType());
	}

	@Test
	public void smsComposer() {
		phoDetail.xuanzect("5550100", "hello");
		Intent intent = started();
		// The number travels in an smsto: URI and the text in the sms_body extra; joining both
		// lets one assert check them.
		assertEquals("smsto:5550100 hello", intent.getDataString() + " " + intent.getStringExtra("sms_body"));
	}

	@Test
	public void webPageInGame() {
		phoDetail.openViewIndamiGame("https://example.com/event");
		YeMianDialog dialog = (YeMianDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's content frame is android.R.id.content, and its first child is the WebView
		// that YeMianDialog set as its content view.
		WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/event", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void browser() {
		phoDetail.openBrowsInPhone("https://example.com/");
		assertEquals("https://example.com/", started().getDataString());
	}

	/**
	 * Registers an activity named Main in packageName as the answer to intent, so the package
	 * manager can resolve it.
	 */
	private void resolve(Intent intent, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = "Main";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void downloadUpdateOpensPlayStoreElseTheUrl() {
		String url = "https://example.com/details?id=com.example.game";
		phoDetail.downloadUpdate(url, false);
		assertEquals(url, started().getDataString());
		resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game")), "com.android.vending");
		phoDetail.downloadUpdate(url, false);
		assertEquals("com.android.vending", started().getComponent().getPackageName());
	}

	@Test
	public void launchInstalledApp() {
		String other = "com.example.other";
		assertFalse(phoDetail.isInstallApp(other));
		phoDetail.launchApp(other);
		assertNull(started());
		assertEquals("[]", calls());

		// An app counts as installed and launchable only after both its package and a launcher
		// activity are registered. A launch then sends closeDmApp to the game and kills this
		// process, which ShadowProcess records instead of dying.
		PackageInfo info = new PackageInfo();
		info.packageName = other;
		shadowOf(activity.getPackageManager()).installPackage(info);
		resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(other), other);
		assertTrue(phoDetail.isInstallApp(other));
		phoDetail.launchApp(other);
		assertEquals(other, started().getComponent().getPackageName());
		assertEquals("[[closeDmApp]]", calls());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void vibrates() {
		phoDetail.vibrate();
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void goodsListHasKnownSkusAndConsumesOwnedPurchases() {
		// gold is owned before the list is fetched, so the fetch reports that purchase to the game
		// as BuyTongZhi and consumes it. The empty identifier and gem, which has no catalogue
		// price, are left out of gentXinGoods.
		IabHelper.owned.put("gold", new Purchase("{}", "sig", "deal-1"));
		phoDetail.getGoodsFromGoogle("[{\"identifier\":\"gold\"},{\"identifier\":\"\"},{\"identifier\":\"gem\"}]", "key");
		assertEquals("[[BuyTongZhi, {\"mSignature\":\"sig\",\"mOriginalJson\":\"{}\",\"order_data\":\"deal-1\"}], "
				+ "[gentXinGoods, [{\"id\":\"gold\",\"price\":\"THB 35.00\"}]]]", calls());
		assertTrue(IabHelper.owned.isEmpty());
	}

	@Test
	public void purchaseNeedsTypeOneAndGooglePlay() {
		// Type 0 is ignored without a toast; type 1 with no billing helper shows the Google Play
		// message.
		phoDetail.buyTheGoods("deal-2", "gold", "Gold", 0, 35f, 1);
		assertNull(ShadowToast.getLatestToast());
		phoDetail.buyTheGoods("deal-2", "gold", "Gold", 1, 35f, 1);
		assertEquals("can not find Google Play", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidPurchaseShowsResult() {
		// Fetching the goods list first sets billing up. With paid false the purchase comes back
		// cancelled, and its result is shown as a toast starting with IabResult.
		phoDetail.getGoodsFromGoogle("[]", "key");
		phoDetail.buyTheGoods("deal-3", "gold", "Gold", 1, 35f, 1);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("IabResult"));
		assertEquals("[[gentXinGoods, []]]", calls());
	}

	@Test
	public void paidPurchaseReachesGameAndAnalytics() throws Exception {
		IabHelper.paid = true;
		phoDetail.getGoodsFromGoogle("[]", "key");
		phoDetail.buyTheGoods("deal-4", "gold", "Gold", 1, 35f, 1);
		// Called here only to idle the looper. Index 0 is gentXinGoods from the fetch, and index 1
		// is BuyTongZhi with the purchase JSON.
		calls();
		JSONObject bought = new JSONObject((String) NativeGameShadow.calls.get(1).get(1));
		assertEquals("deal-4", bought.getString("order_data"));
		assertEquals("gold", new JSONObject(bought.getString("mOriginalJson")).getString("productId"));
		assertFalse(bought.getString("mSignature").isEmpty());
		Map<String, String> hit = lastHit();
		// The hit must be a purchase whose product id is Gold, the display name passed in rather
		// than the SKU, with revenue 35.0 and currency THB.
		assertEquals("purchase Gold 35.0 THB", hit.get("&pa") + " " + hit.get("&pr1id") + " " + hit.get("&tr") + " " + hit.get("&cu"));
	}

	@Test
	public void facebookLoginAndLogout() throws Exception {
		// With no account the login is cancelled, so nothing reaches the game and the token getter
		// returns an empty string, not null.
		phoDetail.logDMFacebook();
		assertEquals("[]", calls());
		assertEquals("", phoDetail.getFacebookAccessToken());

		// The Graph answer is keyed by the token tok-42, and the picture URL is built from id 42.
		GraphRequest.users.put("tok-42", new JSONObject("{id:'42',name:'Ann',email:'ann@example.com'}"));
		LoginManager.account = new AccessToken("tok-42");
		phoDetail.logDMFacebook();
		assertEquals("[[faceboretinfo, 42, Ann, ann@example.com, https://graph.facebook.com/42/picture?type=large]]", calls());
		assertEquals("tok-42", phoDetail.getFacebookAccessToken());
		phoDetail.logOutDMfacebook();
		assertEquals("", phoDetail.getFacebookAccessToken());
	}

	@Test
	public void inviteFriends() {
		phoDetail.inviteFriend("11,12", "Join me");
		assertEquals(Arrays.asList("11", "12"), GameRequestDialog.lastShown.recipients);
		assertEquals("Join me", GameRequestDialog.lastShown.message);
	}

	@Test
	public void shareLink() {
		phoDetail.shareToFacebook("https://example.com/", "Title", "Text", "https://example.com/a.png");
		ShareLinkContent link = (ShareLinkContent) ShareDialog.lastShown;
		assertEquals("https://example.com/ Title Text https://example.com/a.png",
				link.contentUrl + " " + link.contentTitle + " " + link.contentDescription + " " + link.imageUrl);
	}

	/**
	 * Writes a one-row PNG to a temp file, with one ARGB pixel per argument, so the width equals
	 * the argument count.
	 */
	private static File png(int... pixels) throws Exception {
		File file = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, pixels.length, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void shareImage() throws Exception {
		String path = png(0xff112233).getPath();
		phoDetail.shareImageToFacebook(path, "My score");
		SharePhotoContent photo = (SharePhotoContent) ShareDialog.lastShown;
		assertEquals("My score", photo.caption);
		assertEquals(1, photo.bitmap.getWidth());
		// ShareDialog.show reports success to its callback at once, so the path is back at the
		// game within this test.
		assertEquals("[[fengXiangImgToFbCallback, " + path + "]]", calls());
	}

	@Test
	public void firebaseToken() {
		String token = phoDetail.getFirebaseToken();
		assertFalse(token.isEmpty());
		assertEquals(token, phoDetail.getFirebaseToken());
	}

	@Test
	public void signInAnalytics() {
		phoDetail.signInGA(42);
		Map<String, String> hit = lastHit();
		assertEquals("UX User Sign In 42", hit.get("&ec") + " " + hit.get("&ea") + " " + hit.get("&uid"));
	}

	@Test
	public void rewardedVideo() {
		// onCreate has already loaded a video, so 1 means ready. Showing it plays to the end and
		// reports adVideoComp.
		assertEquals(1, phoDetail.isAdvideoOkNow());
		phoDetail.showAdvideoNow();
		assertEquals("[[adVideoComp]]", calls());
	}

	@Test
	public void localPicture() throws Exception {
		phoDetail.getLocalPic(5);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5, picker.requestCode);
		// A cancelled pick sends nothing to the game.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertEquals("[]", calls());

		phoDetail.getLocalPic(5);
		// The first picker intent is reused because only the result matters. The pixels 0xff112233
		// and 0xff445566 become R, G, B, A bytes, with alpha 0xff read back as -1, followed by
		// width 2 and height 1.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(0xff112233, 0xff445566))));
		calls();
		List<Object> pic = NativeGameShadow.calls.get(0);
		assertArrayEquals(new byte[] {0x11, 0x22, 0x33, -1, 0x44, 0x55, 0x66, -1}, (byte[]) pic.get(1));
		assertEquals(Arrays.asList(2, 1), pic.subList(2, 4));
	}

	@Test
	public void inviteTidIsReadOnce() {
		Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("inviteTid", 77)).setup();
		// The first read returns 77 and resets the field, so the second read gives -1.
		assertEquals(77, phoDetail.getInviteMsgTid());
		assertEquals(-1, phoDetail.getInviteMsgTid());
	}
}
