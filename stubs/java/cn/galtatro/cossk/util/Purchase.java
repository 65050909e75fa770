/*
 * Makes its JSON from sku and payload; Google Play billing's Purchase parses the store's JSON
 * instead.
 */
package cn.galtatro.cossk.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the billing helper's purchase: its sku, developer payload and the store's JSON. */
public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;
	private final String mOriginalJson;

	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
		try {
			mOriginalJson = new JSONObject().put("productId", sku).put("purchaseState", 0)
					.put("developerPayload", developerPayload).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String toString() {
		return "PurchaseInfo:" + mOriginalJson;
	}
}
