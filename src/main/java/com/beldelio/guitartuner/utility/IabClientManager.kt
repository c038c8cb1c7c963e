/*
 * Wraps one BillingClient for a single in-app product and stores whether it is owned in
 * SharedPreferences and a LiveData. Building the singleton opens the connection. On successful
 * setup, it loads the SKU details, caching the price, and then rechecks purchases on IO. Purchases
 * from that query and from the update listener both go to refreshPurchaseState, which acknowledges
 * them and publishes the result.
 */
package com.beldelio.guitartuner.utility

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.querySkuDetails
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.beldelio.guitartuner.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IabClientManager {
  private var billingClient: BillingClient

  private var subscribeSkuDetail: SkuDetails? = null
  private var purchaseSkuDetail: SkuDetails? = null
  /**
   * Starts from the stored flag, so observers see the last known state before the client connects.
   */
  private val _isPurchasedLiveData = MutableLiveData(SharePrefHandler.isPurchased())
  /**
   * Runs after a purchase flow; a failed or null result leaves the stored state unchanged.
   */
  private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
    // response code 0 = OK
    if (billingResult.responseCode == 0 && purchases != null) {
      refreshPurchaseState(purchases)
    }
    else {
      billingResult.responseCode
    }
  }
  private val clientStateListener: BillingClientStateListener = object : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
    }

    // On any non-zero code, the details and the owned state keep their cached values.
    override fun onBillingSetupFinished(billingResult: BillingResult) {
      if (billingResult.responseCode == 0) {
        GlobalScope.launch(Dispatchers.IO) {
          queryPurchaseSkuDetails()
          refreshPurchaseState()
        }
      }
    }
  }
  val acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { }

  companion object {
    private val instance = IabClientManager()

    var SKU = "donate_to_remove_ads"
      private set

    @JvmStatic fun get() = instance
  }

  fun isPurchased(): LiveData<Boolean> {
    return _isPurchasedLiveData
  }

  /**
   * Returns the launch result, or null when details are missing, in which case it fetches them so
   * a retry can work.
   */
  suspend fun purchase(activity: Activity): BillingResult? {
    if (purchaseSkuDetail != null) {
      val billingFlowParams = BillingFlowParams
          .newBuilder()
          .setSkuDetails(purchaseSkuDetail!!)
          .build()

      return billingClient.launchBillingFlow(activity, billingFlowParams)
    }
    else {
      // 準備下一次使用的 SKU 資訊
      queryPurchaseSkuDetails()
      return null
    }
  }

  init {
    billingClient = BillingClient
        .newBuilder(App.getInstance())
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    billingClient.startConnection(clientStateListener)
  }

  fun queryPurchase(): Purchase.PurchasesResult {
    return billingClient.queryPurchases("inapp")
  }

  internal suspend fun queryPurchaseSkuDetails() {
    val skuList = arrayListOf<String>().apply {
      add(SKU)
    }
    val params = SkuDetailsParams
        .newBuilder()
        .setSkusList(skuList)
        .setType("inapp")

    val skuDetailsResult = withContext(Dispatchers.IO) {
      billingClient.querySkuDetails(params.build())
    }

    skuDetailsResult.skuDetailsList?.forEach {
      if (it.sku == SKU) {
        purchaseSkuDetail = it
        // The price is stored as priceCurrencyCode directly followed by price, with no separator.
        SharePrefHandler.setUpgradePrice(it.priceCurrencyCode + it.price)
      }
    }
  }

  fun querySub(): Purchase.PurchasesResult {
    return billingClient.queryPurchases("subs")
  }

  fun refreshPurchaseState() {
    val purchaseResult = queryPurchase()
    purchaseResult.purchasesList?.let { purchaseList -> refreshPurchaseState(purchaseList) }
  }

  /**
   * The result is true if any entry for SKU is in state 1. Pending entries and other SKUs don't
   * count, and an empty list gives false.
   */
  fun refreshPurchaseState(purchases: List<Purchase>) {
    var isPurchased = false
    for (purchase in purchases) {
      // purchase state: 1 = purchased, 2 = pending
      if (purchase.sku != SKU || purchase.purchaseState != 1) {
        continue
      }

      if (!purchase.isAcknowledged) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The purchase counts as owned whether or not this acknowledgement succeeds, since the
        // listener is empty.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
      }

      isPurchased = true
    }

    SharePrefHandler.setPurchase(isPurchased)
    // postValue lets this run from the IO coroutine or the listener thread, and observers get the
    // value on the main thread.
    _isPurchasedLiveData.postValue(isPurchased)
  }
}
