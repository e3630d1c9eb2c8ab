/*
 * Stand-in for the store's in-app billing service, which is not rebuilt here: it charges nothing
 * and answers unpaid, unless a test's own call to setPaidForTest(true) makes it answer paid.
 */
package com.android.vending.billing;

import android.content.Context;

public class BillingService {

    private static boolean paid = false;

    public static void setPaidForTest(boolean answer) {
        paid = answer;
    }

    /**
     * Asks the store to buy the item; true when it was paid for.
     */
    public static boolean purchase(Context context, String sku) {
        // Ignores the context and SKU; the answer is whatever setPaidForTest last set, and that
        // static value carries over between calls and tests until it is reset.
        return paid;
    }
}
