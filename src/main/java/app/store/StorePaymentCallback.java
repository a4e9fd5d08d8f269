/*
 * Handles the server reply to a store payment. Status 900 shows an error toast. Status 200 credits
 * the selected product's coin amount through the billing handler's callback, clears the selection,
 * posts a sticky store event and shows a success toast.
 */
package app.store;

import org.greenrobot.eventbus.EventBus;
import app.constants.EventType;
import app.toast.ToastFactory;
import app.util.AppUtils;

import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Events.EventBusPost;
import com.zenbevio.freygo.R;

public final class StorePaymentCallback implements RequestOkHttp.HttpCallback {
    @Override
    public void finish(int status, String response) {
        switch (status) {
            case 900:
                ToastFactory.show(billingHandler.mContext, false, billingHandler.mContext.getString(R.string.later_error_text), 0);
                break;
            case 200:
                billingHandler.callback.setCoinUpdate(AppUtils.products.get(billingHandler.selectedIndex).getProductAmount());
                // The amount comes from the product at selectedIndex, which is read before being
                // reset to -1 here.
                billingHandler.selectedIndex = -1;
                EventBus.getDefault().postSticky(new EventBusPost(EventType.EVENT_STORE.getCode()));
                ToastFactory.show(billingHandler.mContext, true, billingHandler.mContext.getString(R.string.store_payment_success_text), 0);
                break;
        }
    }
    public StorePaymentCallback(StoreBillingHandler billingHandler) {
        super();
        this.billingHandler = billingHandler;
    }
    public final StoreBillingHandler billingHandler;

}
