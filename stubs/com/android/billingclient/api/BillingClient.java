// Stand-in for Play Billing 3.x: BillingClient, a client of FakeStore (unpaid unless a test says so).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public final class BillingClient {
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        FakeStore.connect(listener);
        // Reports setup OK (code 0) synchronously, while Play Billing calls back asynchronously
        // once bound.
        stateListener.onBillingSetupFinished(new BillingResult(0));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(FakeStore.launch(params.getSkuDetails()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(FakeStore.purchases(skuType));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(FakeStore.acknowledge(params.getPurchaseToken())));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without enablePendingPurchases; Play Billing's build throws
         * in both cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
