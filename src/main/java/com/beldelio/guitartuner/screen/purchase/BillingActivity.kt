/*
 * Shows one button for buying IabClientManager.SKU, and its label and enabled state follow the
 * purchase status. onCreate first shows the cached price with the button enabled. setupPrice then
 * rereads the billing client's purchases on every resume and whenever the shared isPurchased
 * LiveData emits. A click starts the billing flow in a background coroutine.
 */
package com.beldelio.guitartuner.screen.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.beldelio.guitartuner.R
import com.beldelio.guitartuner.utility.IabClientManager
import com.beldelio.guitartuner.utility.SharePrefHandler

import kotlinx.android.synthetic.main.activity_billing.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BillingActivity : AppCompatActivity() {
  companion object {
    fun launch(activity: Activity) {
      activity.startActivity(Intent(activity, BillingActivity::class.java))
    }
  }

  private fun initViews() {
    // When SKU details are not loaded yet, purchase only fetches them and returns null. The
    // billing flow then opens on a later click.
    vPurchase.setOnClickListener { GlobalScope.launch { IabClientManager.get().purchase(this@BillingActivity) } }

    val upgradePrice = SharePrefHandler.upgradePrice()
    vPurchase.text = upgradePrice
    vPurchase.isEnabled = true
  }

  private fun setupPrice() {
    try {
      val skuDetailsList = IabClientManager.get().queryPurchase().purchasesList
      // 是否購買此 SKU
      if (skuDetailsList != null) {
        for (purchase in skuDetailsList) {
          // Only entries matching SKU change the button; with no match, the state set in initViews
          // stays.
          if (purchase.sku == IabClientManager.SKU) {
            // purchase state: 1 = purchased, 2 = pending
            when (purchase.purchaseState) {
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

    // The activity is the lifecycle owner, so values posted by refreshPurchaseState rerun
    // setupPrice only while the activity is started.
    IabClientManager.get().isPurchased().observe(this, Observer<Boolean> { setupPrice() })
  }

  override fun onResume() {
    super.onResume()
    setupPrice()
  }
}
