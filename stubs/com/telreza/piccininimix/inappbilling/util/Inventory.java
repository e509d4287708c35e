// Stand-in for the in-app billing helper's inventory (see IabHelper): holds the item bought, if any.
package com.telreza.piccininimix.inappbilling.util;

public class Inventory {

	private final String acquistato;

	Inventory(String acquistato) {
		this.acquistato = acquistato;
	}

	public Purchase getPurchase(String sku) {
		// A fresh, empty Purchase each call.
		return sku.equals(acquistato) ? new Purchase() : null;
	}
}
