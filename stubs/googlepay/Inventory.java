// Stand-in for the billing helper's inventory: the details of the SKUs asked for and the
// purchases owned.
package googlepay;

import java.util.*;

public class Inventory {
	final Map<String, String> prices = new LinkedHashMap<>();
	final Map<String, Purchase> purchases = new HashMap<>();

	public List<String> getAllSkus() { return new ArrayList<>(prices.keySet()); }
	public SkuDetails getSkuDetails(String sku) { return new SkuDetails(prices.get(sku)); }
	public Purchase getPurchase(String sku) { return purchases.get(sku); }
}
