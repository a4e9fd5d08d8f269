/*
 * Ties the three store buttons to the first three AppUtils.products through Play Billing. The
 * constructor labels and wires the buttons, connects, and stores each listed product's
 * BillingFlowParams, and only then unlocks the buttons. A press records selectedIndex and launches
 * the flow. onPurchasesUpdated matches the answer against that pack and sends its purchase token
 * to the server. Every failure path goes through endUnpaid, which unlocks the buttons and clears
 * the selection.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.session.UserSession;
import app.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Models.ModelProduct;
import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Store.StoreMain;
import com.zenbevio.freygo.Store.StoreMainCallback;
import com.zenbevio.freygo.Utils.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the coin packs: storeButton2View to storeButton4View buy AppUtils.products 0 to 2 through
 * Play Billing, and a purchase is credited only after the server accepts it (StorePaymentCallback).
 */
public final class StoreBillingHandler implements PurchasesUpdatedListener {

    /**
     * Entry i of buttonViews and amountViews belongs to AppUtils.products entry i. products needs
     * at least as many entries as buttonViews, or products.get throws in the constructor.
     */
    private static final int[] buttonViews = {R.id.storeButton2View, R.id.storeButton3View, R.id.storeButton4View};
    private static final int[] amountViews = {R.id.storeProduct2AmountView, R.id.storeProduct3AmountView, R.id.storeProduct4AmountView};

    public final Context mContext;
    public final StoreMainCallback callback;
    // The pack being bought, -1 when none
    public int selectedIndex = -1;

    private final Activity activity;
    private final BillingClient billingClient;

    public StoreBillingHandler(StoreMain storeMain, View rootView) {
        super();
        // The same StoreMain serves as the context, as the callback for locking and the loader,
        // and as the activity that launches the billing flow.
        this.mContext = storeMain;
        this.callback = storeMain;
        this.activity = storeMain;

        for (int i = 0; i < buttonViews.length; i++) {
            ((TextViewWithFont) rootView.findViewById(amountViews[i])).setText(String.valueOf(AppUtils.products.get(i).getProductAmount()));

            // A final copy of i is captured so each listener buys its own pack; for example, the
            // second button buys products.get(1).
            final int index = i;
            LinearLayout button = rootView.findViewById(buttonViews[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    buy(index);
                }
            });
            // setOnClickListener makes a view clickable again: the packs stay locked, as StoreMain
            // set them, until Play has listed them.
            button.setClickable(false);
        }

        // The builder requires enablePendingPurchases before build. A pending purchase then
        // reaches onPurchasesUpdated in a state other than PURCHASED and ends unpaid.
        this.billingClient = BillingClient.newBuilder(storeMain).setListener(this).enablePendingPurchases().build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Products are queried only after a successful connection. On any other
                    // response the buttons stay locked.
                    queryProducts();
                }
            }

            // Packs already listed keep their billing parameters
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    // Fills each pack's billing parameters from Play's listing, then unlocks the buttons
    private void queryProducts() {
        List<String> productIds = new ArrayList<>();
        for (ModelProduct product : AppUtils.products) {
            productIds.add(product.getProductId());
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(productIds)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        this.billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                    return;
                }
                // Each returned SkuDetails is matched to a product by id. A product Play did not
                // return keeps null parameters, which buy treats as unpaid.
                for (SkuDetails skuDetails : skuDetailsList) {
                    for (ModelProduct product : AppUtils.products) {
                        if (product.getProductId().equals(skuDetails.getSku())) {
                            product.setProductBillingFlowParams(BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                        }
                    }
                }
                // The buttons unlock once any listing arrives, even one that covers only some of
                // the packs.
                callback.setUnLockButtons();
            }
        });
    }

    /**
     * Locks the buttons, shows the loader and starts the billing flow; the answer comes to
     * onPurchasesUpdated. A pack Play did not list, or a flow that did not start, ends unpaid here.
     */
    private void buy(int index) {
        // selectedIndex is set before the flow starts so onPurchasesUpdated can tell which pack
        // the answer belongs to.
        this.selectedIndex = index;
        this.callback.setLockButtons();
        this.callback.showLoader();

        BillingFlowParams params = AppUtils.products.get(index).getProductBillingFlowParams();
        // The || short-circuits, so with null parameters the flow is never launched.
        if (params == null
                || this.billingClient.launchBillingFlow(this.activity, params).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            this.callback.hideLoader();
            endUnpaid();
        }
    }

    /**
     * Only a purchased, OK answer for the selected pack goes to the server; anything else ends
     * unpaid. The coins are credited by StorePaymentCallback once the server accepts the token.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        this.callback.hideLoader();

        Purchase paid = null;
        // A purchase counts only with an OK response, a non-null list and a selected pack. For
        // example, a press on the third button sets selectedIndex to 2, and then only a PURCHASED
        // entry with sku coin_pack_150 is accepted.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && this.selectedIndex >= 0) {
            String productId = AppUtils.products.get(this.selectedIndex).getProductId();
            for (Purchase purchase : purchases) {
                // If several purchases match, the last one in the list is kept.
                if (productId.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    paid = purchase;
                }
            }
        }
        // On the paid path selectedIndex and the button lock are left as they are, and
        // StorePaymentCallback receives this handler.
        if (paid == null) {
            endUnpaid();
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("user_key", UserSession.modelSystem.getModAuthToken());
            json.put("product_id", paid.getSku());
            json.put("purchase_token", paid.getPurchaseToken());
            // randomInRange excludes its upper bound, so rnd_number runs from 10000000 to 99999999
            // and always has eight digits.
            json.put("rnd_number", AppUtils.randomInRange(10000000, 100000000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the purchase's own sku, which the loop above has already matched to
        // the selected pack.
        new RequestOkHttp(new StorePaymentCallback(this)).execute(json.toString(), "AppPurchase/purchaseCoinFromStore");
    }

    /**
     * Every path that ends without a server request comes here; -1 marks that no pack is selected.
     */
    private void endUnpaid() {
        this.callback.setUnLockButtons();
        this.selectedIndex = -1;
    }
}
