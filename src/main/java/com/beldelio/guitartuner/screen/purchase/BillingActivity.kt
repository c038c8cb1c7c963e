package com.beldelio.guitartuner.screen.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.d_2
import androidx.lifecycle.p

import com.beldelio.guitartuner.R
import com.beldelio.guitartuner.utility.IabClientManager
import com.beldelio.guitartuner.utility.SharePrefHandler

import kotlinx.android.synthetic.main.activity_billing.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BillingActivity : d_2() {
  companion object {
    fun launch(activity: Activity) {
      activity.startActivity(Intent(activity, BillingActivity::class.java))
    }
  }

  private fun initViews() {
    vPurchase.setOnClickListener { GlobalScope.launch { IabClientManager.get().purchase(this@BillingActivity) } }

    val upgradePrice = SharePrefHandler.upgradePrice()
    vPurchase.text = upgradePrice
    vPurchase.isEnabled = true
  }

  private fun setupPrice() {
    try {
      val skuDetailsList = IabClientManager.get().queryPurchase().a()
      // 是否購買此 SKU
      if (skuDetailsList != null) {
        for (purchase in skuDetailsList) {
          if (purchase.e() == IabClientManager.SKU) {
            // purchase state: 1 = purchased, 2 = pending
            when (purchase.b()) {
              1 -> {
                vPurchase.setText(R.string.purchased)
                vPurchase.isEnabled = false
                vPurchase.background = null
              }
              2 -> {
                vPurchase.setText(R.string.pending)
                vPurchase.isEnabled = false
              }
              else -> {
                val upgradePrice = SharePrefHandler.upgradePrice()
                vPurchase.text = upgradePrice
                vPurchase.isEnabled = true
              }
            }
          }
        }
      }
    } catch (e: NullPointerException) {
      e.printStackTrace()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_billing)
    initViews()

    IabClientManager.get().isPurchased().e(this, p<Boolean> { setupPrice() })
  }

  override fun onResume() {
    super.onResume()
    setupPrice()
  }
}
