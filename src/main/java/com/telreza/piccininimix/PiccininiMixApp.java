/*
 * Keeps the Plus flag for the whole process: it is false at start and only set to true, with no
 * way back to locked.
 */
package com.telreza.piccininimix;

import android.app.Application;

public class PiccininiMixApp extends Application {

	// Set by BillingUtils, also from ControlloLicenza's background thread
	private volatile boolean plus = false;

	public void sbloccaPlus() {
		plus = true;
	}

	public boolean isPlusSbloccato() {
		return plus;
	}

}
