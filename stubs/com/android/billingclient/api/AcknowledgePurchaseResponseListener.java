// Stand-in for Play Billing 3.x: AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
