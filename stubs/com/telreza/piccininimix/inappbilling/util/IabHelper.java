// Stand-in for the Play Store's in-app billing helper, which can't run here. It answers unpaid:
// no purchase is owned and the purchase flow fails, unless a test's own call marks the item bought.
package com.telreza.piccininimix.inappbilling.util;

import android.app.Activity;

public class IabHelper {

	private static String acquistato = null;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	// For tests only: the store then reports this item as bought (null: nothing bought)
	public static void segnaAcquistato(String sku) {
		acquistato = sku;
	}

	/**
	 * Succeeds at once; the real one binds to billing first.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true), new Inventory(acquistato));
	}

	/**
	 * Answers at once; the real one shows a purchase screen.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
		boolean pagato = sku.equals(acquistato);
		listener.onIabPurchaseFinished(new IabResult(pagato), pagato ? new Purchase() : null);
	}
}
