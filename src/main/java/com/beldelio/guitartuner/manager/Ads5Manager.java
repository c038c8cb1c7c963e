/*
 * Serves one shared object that starts native ad loads unless SharePrefHandler reports a purchase.
 * requestNativeAds first checks isShowAds. It then builds an AdLoader for the caller's listener
 * and media aspect ratio, sends a default AdRequest and returns the loader. Each loaded ad reaches
 * the caller through that listener.
 */
package com.beldelio.guitartuner.manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.beldelio.guitartuner.utility.SharePrefHandler;

public final class Ads5Manager {
    private Ads5Manager() {

    }

    public static final Companion Companion = new Companion();

    /**
     * Created eagerly when the class loads; getInstance and Companion.getInstance both return this
     * same object.
     */
    private static final Ads5Manager instance = new Ads5Manager();

    private boolean isPurchase() {
        return SharePrefHandler.isPurchased();
    }

    public boolean isShowAds() {
        return !isPurchase();
    }

    public AdLoader requestNativeAds(Context context, NativeAd.OnNativeAdLoadedListener listener, int mediaAspectRatio) {
        // Returns null when ads are turned off, so callers must check the result before using the
        // loader.
        if(isShowAds() == false) {
            return null;
        }

        String ads = "ca-app-pub-0000000000000000/0000000000";
        AdLoader.Builder builder = new AdLoader.Builder(context, ads);
        AdLoader adLoader = builder.forNativeAd(listener)
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setMediaAspectRatio(mediaAspectRatio)
                        .build())
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd starts the request and returns at once; results arrive later through the listener
        // given to forNativeAd.
        adLoader.loadAd(adRequest);
        return adLoader;
    }

    public static Ads5Manager getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public Ads5Manager getInstance() {
            return instance;
        }
    }
}
