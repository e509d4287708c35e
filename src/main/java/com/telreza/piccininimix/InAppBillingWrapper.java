/*
 * Holds the billing state for the single Plus item for the whole process. avvia makes a new
 * IabHelper and starts its setup. eseguiAcquisto launches the purchase of that item on the same
 * helper and hands a successful result to BillingUtils.verifyItem. avvia must run first, since
 * mHelper stays null until it does, and every later avvia replaces the helper that callers share.
 */
package com.telreza.piccininimix;

import android.app.Activity;

import com.telreza.piccininimix.inappbilling.util.IabHelper;
import com.telreza.piccininimix.inappbilling.util.IabResult;
import com.telreza.piccininimix.inappbilling.util.Purchase;

public class InAppBillingWrapper {

	private static final String ITEM_SKU = "piccininimix_plus";
	private static InAppBillingWrapper instance = null;
	private IabHelper mHelper;

	/**
	 * Lazy singleton. The instance lives as long as the process, so every caller uses the helper
	 * from the last avvia.
	 */
	public static InAppBillingWrapper getInstance() {
		if (instance == null) {
			instance = new InAppBillingWrapper();
		}
		return instance;
	}

	// Connects to the store; the listener hears when billing is set up
	public void avvia(IabHelper.OnIabSetupFinishedListener listener) {
		mHelper = new IabHelper();
		mHelper.startSetup(listener);
	}

	public IabHelper getMHelper() {
		return mHelper;
	}

	public String getITEM_SKU() {
		return ITEM_SKU;
	}

	/**
	 * Only a result that is not a failure goes on to BillingUtils, which checks the item again by
	 * ITEM_SKU. The cast needs the activity's application to be a PiccininiMixApp.
	 */
	public void eseguiAcquisto(final Activity activity) {
		mHelper.launchPurchaseFlow(activity, ITEM_SKU, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				if (!result.isFailure()) {
					BillingUtils.verifyItem((PiccininiMixApp) activity.getApplication(), activity,
							mHelper, ITEM_SKU, true);
				}
			}
		});
	}

}
