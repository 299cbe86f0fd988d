// Stand-in for the Google Play in-app billing helper; no store is reached. The store's catalogue
// (SKU to price) is set in catalogue. A purchase answers unpaid (a failed result) unless a test
// sets paid; a paid purchase is signed with this stand-in's own key and owned until consumed.
package googlepay;

import android.app.Activity;
import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.*;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public static final Map<String, String> catalogue = new LinkedHashMap<>();
	public static final Map<String, Purchase> owned = new HashMap<>();
	public static boolean paid;
	private static KeyPair storeKey;

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inventory); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase purchase); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	/**
	 * The Play billing sample helper keeps this key to verify purchase signatures. This stub
	 * ignores it, so no signature is checked.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * This stub reports success at once on the caller's thread. The sample's helper first binds to
	 * the billing service and can report failure.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
			List<String> moreSubsSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : moreItemSkus)
			if (catalogue.containsKey(sku)) inventory.prices.put(sku, catalogue.get(sku));
		inventory.purchases.putAll(owned);
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) throws JSONException, GeneralSecurityException {
		if (!paid || !catalogue.containsKey(sku)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid."), null);
			return;
		}
		String json = new JSONObject().put("productId", sku).put("developerPayload", extraData)
				.put("purchaseTime", System.currentTimeMillis()).toString();
		if (storeKey == null) storeKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(storeKey.getPrivate());
		signer.update(json.getBytes());
		Purchase purchase = new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()), extraData);
		owned.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful."), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean wasOwned = owned.values().remove(purchase);
		listener.onConsumeFinished(purchase, wasOwned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed.")
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned."));
	}
}
