// Stand-in for Google Analytics' ecommerce product: its fields, keyed by the measurement-protocol
// suffix that follows "&prN".
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;

public class Product extends HashMap<String, String> {
	public Product setId(String id) { put("id", id); return this; }
	public Product setName(String name) { put("nm", name); return this; }
	public Product setPrice(double price) { put("pr", String.valueOf(price)); return this; }
	public Product setQuantity(int quantity) { put("qt", String.valueOf(quantity)); return this; }
}
