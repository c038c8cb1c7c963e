/*
 * Drives the purchase screen's vPurchase button under Robolectric against FakeStore, which sells
 * nothing until addProduct and holds a purchase only after completePurchase. The first test puts
 * the SKU on sale, taps until a billing flow launches, completes the purchase with state 1, and
 * expects the button to be disabled with the purchased text, the purchased flag to be stored and
 * ads to be off. The second keeps a stored price with nothing on sale, so a tap launches nothing,
 * and a pending purchase (state 2) then leaves the app unpaid with ads on.
 */
package com.beldelio.guitartuner.screen.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.android.billingclient.api.FakeStore;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.manager.Ads5Manager;
import com.beldelio.guitartuner.utility.IabClientManager;
import com.beldelio.guitartuner.utility.SharePrefHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    /**
     * Taken from the app, so the product on sale and the completed purchase match what the screen
     * launches.
     */
    private static final String SKU = IabClientManager.Companion.getSKU();

    private Button open() {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        TestSupport.idleFor(100);
        return activity.findViewById(R.id.vPurchase);
    }

    private String text(Button button, int res) {
        return button.getContext().getString(res);
    }

    @Test
    public void purchaseCompletedByTheStoreTurnsAdsOff() {
        FakeStore.addProduct(SKU, "$1.99", "USD");
        Button button = open();
        // the first tap may only fetch the product (and store its price); the next one buys it
        for (int i = 0; i < 2 && FakeStore.launchedSku() == null; i++) {
            button.performClick();
            TestSupport.waitFor(() -> FakeStore.launchedSku() != null
                    || "USD$1.99".equals(SharePrefHandler.upgradePrice()));
        }
        TestSupport.waitFor(() -> FakeStore.launchedSku() != null);
        assertEquals(SKU, FakeStore.launchedSku());
        // The price is stored as the currency code followed by the price: "USD" + "$1.99" gives
        // "USD$1.99".
        assertEquals("USD$1.99", SharePrefHandler.upgradePrice());

        FakeStore.completePurchase(SKU, 1);
        assertTrue(TestSupport.waitFor(() -> text(button, R.string.purchased).equals(button.getText().toString())));
        assertFalse(button.isEnabled());
        assertTrue(SharePrefHandler.getSharedPrefences().getBoolean(SharePrefHandler.IS_PURCHASED, false));
        assertFalse(Ads5Manager.getInstance().isShowAds());
    }

    @Test
    public void unpaidAndPendingStayUnpaid() throws InterruptedException {
        SharePrefHandler.setUpgradePrice("EUR 2.49");
        Button button = open();
        assertEquals("EUR 2.49", button.getText().toString());

        // nothing on sale: a tap buys nothing
        button.performClick();
        // A real sleep and then idle time let any background product lookup finish and post back
        // before the null check runs.
        Thread.sleep(300);
        TestSupport.idleFor(100);
        assertNull(FakeStore.launchedSku());
        assertEquals("EUR 2.49", button.getText().toString());
        assertTrue(button.isEnabled());

        FakeStore.completePurchase(SKU, 2);
        assertTrue(TestSupport.waitFor(() -> text(button, R.string.pending).equals(button.getText().toString())));
        assertFalse(button.isEnabled());
        assertFalse(SharePrefHandler.isPurchased());
        assertTrue(Ads5Manager.getInstance().isShowAds());
    }
}
