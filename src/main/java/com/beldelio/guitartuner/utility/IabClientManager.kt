package com.beldelio.guitartuner.utility

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.o

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a
import com.android.billingclient.api.b
import com.android.billingclient.api.c_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.h_2
import com.android.billingclient.api.i
import com.android.billingclient.api.j
import com.beldelio.guitartuner.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IabClientManager {
  private var billingClient: c_2

  private var subscribeSkuDetail: SkuDetails? = null
  private var purchaseSkuDetail: SkuDetails? = null
  private val _isPurchasedLiveData = o(SharePrefHandler.isPurchased())
  private val purchasesUpdatedListener = i { billingResult, purchases ->
    // response code 0 = OK
    if (billingResult.a() == 0 && purchases != null) {
      refreshPurchaseState(purchases)
    }
    else {
      billingResult.a()
    }
  }
  private val clientStateListener: f_2 = object : f_2 {
    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: h_2) {
      if (billingResult.a() == 0) {
        GlobalScope.launch(Dispatchers.IO) {
          queryPurchaseSkuDetails()
          refreshPurchaseState()
        }
      }
    }
  }
  val acknowledgePurchaseResponseListener: b = b { }

  companion object {
    private val instance = IabClientManager()

    var SKU = "donate_to_remove_ads"
      private set

    @JvmStatic fun get() = instance
  }

  fun isPurchased(): LiveData<Boolean> {
    return _isPurchasedLiveData
  }

  suspend fun purchase(activity: Activity): h_2? {
    if (purchaseSkuDetail != null) {
      val billingFlowParams = g_2
          .e()
          .b(purchaseSkuDetail!!)
          .a()

      return billingClient.c(activity, billingFlowParams)
    }
    else {
      // 準備下一次使用的 SKU 資訊
      queryPurchaseSkuDetails()
      return null
    }
  }

  init {
    billingClient = c_2
        .d(App.getInstance())
        .c(purchasesUpdatedListener)
        .b()
        .a()

    billingClient.g(clientStateListener)
  }

  fun queryPurchase(): Purchase.a {
    return billingClient.e("inapp")
  }

  internal suspend fun queryPurchaseSkuDetails() {
    val skuList = arrayListOf<String>().apply {
      add(SKU)
    }
    val params = j
        .c()
        .b(skuList)
        .c("inapp")

    val skuDetailsResult = withContext(Dispatchers.IO) {
      e_2.a(billingClient, params.a())
    }

    skuDetailsResult.a()?.forEach {
      if (it.d() == SKU) {
        purchaseSkuDetail = it
        SharePrefHandler.setUpgradePrice(it.c() + it.b())
      }
    }
  }

  fun querySub(): Purchase.a {
    return billingClient.e("subs")
  }

  fun refreshPurchaseState() {
    val purchaseResult = queryPurchase()
    purchaseResult.a()?.let { purchaseList -> refreshPurchaseState(purchaseList) }
  }

  fun refreshPurchaseState(purchases: List<Purchase>) {
    var isPurchased = false
    for (purchase in purchases) {
      // purchase state: 1 = purchased, 2 = pending
      if (purchase.e() != SKU || purchase.b() != 1) {
        continue
      }

      if (!purchase.f()) {
        val acknowledgePurchaseParams = a.b()
            .b(purchase.c())
            .a()
        billingClient.a(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
      }

      isPurchased = true
    }

    SharePrefHandler.setPurchase(isPurchased)
    _isPurchasedLiveData.h(isPurchased)
  }
}
