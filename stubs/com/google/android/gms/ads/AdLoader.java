/*
 * Stand-in for AdMob 19.7-19.8: AdLoader and its Builder, in front of an ad server with no ads.
 * loadAd reports no fill (AdListener.onAdFailedToLoad) unless a test's own call queued an ad:
 *   AdLoader.queueNativeAd(new NativeAd(headline, body, callToAction, iconOrNull))
 * then the next loadAd hands that ad to the OnNativeAdLoadedListener and calls onAdLoaded.
 * Results arrive on the main looper. The queue belongs to the current Application (each
 * Robolectric test starts empty).
 */
package com.google.android.gms.ads;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayDeque;

public final class AdLoader {
    private static final ArrayDeque<NativeAd> queue = new ArrayDeque<>();
    private static Application owner;

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public static synchronized void queueNativeAd(NativeAd nativeAd) {
        queue().add(nativeAd);
    }

    private static ArrayDeque<NativeAd> queue() {
        Application current = ActivityThread.currentApplication();
        if (current != owner) {
            owner = current;
            queue.clear();
        }
        return queue;
    }

    public void loadAd(AdRequest adRequest) {
        final NativeAd nativeAd;
        synchronized (AdLoader.class) {
            nativeAd = queue().poll();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAd == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL));
                }
                return;
            }
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(nativeAd);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
