// Stand-in for Google Analytics' ecommerce product action: its measurement-protocol fields.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;

/**
 * Unlike the library's class, this one is itself a HashMap.
 */
public class ProductAction extends HashMap<String, String> {
	public static final String ACTION_PURCHASE = "purchase";

	public ProductAction(String action) { put("&pa", action); }
	public ProductAction setTransactionId(String id) { put("&ti", id); return this; }
	public ProductAction setTransactionAffiliation(String affiliation) { put("&ta", affiliation); return this; }
	public ProductAction setTransactionRevenue(double revenue) { put("&tr", String.valueOf(revenue)); return this; }
}
