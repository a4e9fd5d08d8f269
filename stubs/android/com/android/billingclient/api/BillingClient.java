// Stand-in for Google Play Billing (com.android.billingclient.api): a store that connects, lists every asked product, and answers each purchase flow as cancelled, unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Records nothing, and build() does not ask for it, unlike Play Billing, whose build()
         * throws without it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private static final AtomicBoolean payNextFlow = new AtomicBoolean();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only; nothing in the app calls it. Makes the next launched billing flow (of any
     * client) report OK with one purchase of the flow's product and a random purchase token,
     * instead of USER_CANCELED. Later flows are unpaid again.
     */
    public static void payNextFlowForTest() {
        payNextFlow.set(true);
    }

    /**
     * Always answers OK on the main looper; the Play client can report the service as unavailable.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    // No catalogue here: every asked product is on sale
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * Ignores the activity and shows no purchase screen; the call itself always returns OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult answer;
        final List<Purchase> purchases;
        if (payNextFlow.getAndSet(false)) {
            answer = new BillingResult(BillingResponseCode.OK);
            purchases = Collections.singletonList(new Purchase(params.skuDetails.getSku(), UUID.randomUUID().toString()));
        } else {
            answer = new BillingResult(BillingResponseCode.USER_CANCELED);
            purchases = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(answer, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }
}
