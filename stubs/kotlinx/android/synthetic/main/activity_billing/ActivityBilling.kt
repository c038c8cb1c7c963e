// Stand-in for what the retired Kotlin Android Extensions plugin generated for layout
// activity_billing: the synthetic view property vPurchase (the Button with id vPurchase).
package kotlinx.android.synthetic.main.activity_billing

import android.app.Activity
import android.widget.Button

val Activity.vPurchase: Button
  get() = findViewById<Button>(com.beldelio.guitartuner.R.id.vPurchase)!!
