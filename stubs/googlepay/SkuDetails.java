// Stand-in for the billing helper's SKU details: the store's formatted price.
package googlepay;

public class SkuDetails {
	private final String price;

	public SkuDetails(String price) { this.price = price; }
	public String getPrice() { return price; }
}
