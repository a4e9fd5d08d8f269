// Stand-in for Google Play Billing (com.android.billingclient.api): hears how a billing flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    // purchases is null when nothing was bought
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
