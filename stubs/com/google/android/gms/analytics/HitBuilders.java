// Stand-in for Google Analytics' hit builders: they build a hit's measurement-protocol fields.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	@SuppressWarnings("unchecked")
	public static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> fields = new HashMap<>();
		private int products;

		/**
		 * The library's HitBuilder.set is public; here it is protected.
		 */
		protected T set(String key, String value) {
			fields.put(key, value);
			return (T) this;
		}

		public T addProduct(Product product) {
			products++;
			for (Map.Entry<String, String> field : product.entrySet())
				set("&pr" + products + field.getKey(), field.getValue());
			return (T) this;
		}

		public T setProductAction(ProductAction action) {
			fields.putAll(action);
			return (T) this;
		}

		public Map<String, String> build() { return new HashMap<>(fields); }
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() { set("&t", "screenview"); }
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() { set("&t", "event"); }
		public EventBuilder setCategory(String category) { return set("&ec", category); }
		public EventBuilder setAction(String action) { return set("&ea", action); }
	}
}
