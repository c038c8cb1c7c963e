// Stand-in for billing-ktx (Play Billing 3.x): the querySkuDetails extension and SkuDetailsResult.
package com.android.billingclient.api

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    SkuDetailsResult(BillingResult(0), FakeStore.products(params.skuType, params.skusList))
