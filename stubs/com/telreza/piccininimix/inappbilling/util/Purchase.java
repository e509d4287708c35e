// Stand-in for the in-app billing helper's purchase record (see IabHelper).
package com.telreza.piccininimix.inappbilling.util;

/**
 * Carries no fields.
 */
public class Purchase {
}
