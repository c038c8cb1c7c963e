/*
 * Stand-in for the Google Play store behind the Play Billing 3.x client (test-facing).
 * It sells nothing and holds no purchase (the user has NOT paid) until a test's own call says so:
 *   FakeStore.addProduct(sku, price, currencyCode)  puts an in-app product on sale;
 *   FakeStore.completePurchase(sku, purchaseState)  records a purchase of sku (1 = purchased,
 *       2 = pending) and hands it to the app's PurchasesUpdatedListener, as the store does when
 *       its purchase screen closes; queryPurchases("inapp") returns it from then on;
 *   FakeStore.launchedSku()                         the sku of the last billing flow launched, or null.
 * The store's state belongs to the current Application: a new one (each Robolectric test) starts empty.
 */
package com.android.billingclient.api;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FakeStore {
    private static final int OK = 0;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    private static Application owner;
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static String launchedSku;
    private static int tokens;
    private static PurchasesUpdatedListener listener;

    private FakeStore() {
    }

    public static synchronized void addProduct(String sku, String price, String currencyCode) {
        state();
        products.put(sku, new SkuDetails(sku, price, currencyCode));
    }

    public static Purchase completePurchase(String sku, int purchaseState) {
        Purchase purchase;
        PurchasesUpdatedListener target;
        synchronized (FakeStore.class) {
            state();
            purchase = new Purchase(sku, purchaseState, sku + ".token." + (++tokens));
            purchases.put(sku, purchase);
            target = listener;
        }
        if (target != null) {
            target.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(purchase));
        }
        return purchase;
    }

    public static synchronized String launchedSku() {
        state();
        return launchedSku;
    }

    static synchronized void connect(PurchasesUpdatedListener purchasesUpdatedListener) {
        listener = purchasesUpdatedListener;
    }

    static synchronized List<SkuDetails> products(String skuType, List<String> skus) {
        state();
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            if ("inapp".equals(skuType) && products.containsKey(sku)) {
                found.add(products.get(sku));
            }
        }
        return found;
    }

    static synchronized int launch(SkuDetails skuDetails) {
        state();
        if (skuDetails == null || !products.containsKey(skuDetails.getSku())) {
            return ITEM_UNAVAILABLE;
        }
        launchedSku = skuDetails.getSku();
        return OK;
    }

    static synchronized List<Purchase> purchases(String skuType) {
        state();
        return "inapp".equals(skuType) ? new ArrayList<>(purchases.values()) : new ArrayList<>();
    }

    static synchronized int acknowledge(String purchaseToken) {
        state();
        for (Purchase purchase : purchases.values()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.setAcknowledged();
                return OK;
            }
        }
        return ITEM_NOT_OWNED;
    }

    private static void state() {
        Application current = ActivityThread.currentApplication();
        if (current != owner) {
            owner = current;
            products.clear();
            purchases.clear();
            launchedSku = null;
        }
    }
}
