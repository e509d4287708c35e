// Stand-in for the in-app billing helper's result (see IabHelper).
package com.telreza.piccininimix.inappbilling.util;

public class IabResult {

	/**
	 * Keeps no response code.
	 */
	private final boolean successo;

	IabResult(boolean successo) {
		this.successo = successo;
	}

	public boolean isFailure() {
		return !successo;
	}
}
