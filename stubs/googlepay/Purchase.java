// Stand-in for the billing helper's purchase: the store's purchase json, its signature and the
// developer payload given at purchase.
package googlepay;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final String developerPayload;

	public Purchase(String originalJson, String signature, String developerPayload) {
		this.originalJson = originalJson;
		this.signature = signature;
		this.developerPayload = developerPayload;
	}

	public String getOriginalJson() { return originalJson; }
	public String getSignature() { return signature; }
	public String getDeveloperPayload() { return developerPayload; }
}
