// Stand-in for Google Play Billing (com.android.billingclient.api): hears the end of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    // The stand-in never disconnects
    void onBillingServiceDisconnected();
}
