// Stand-in for AdMob 19.7-19.8: AdListener. The LoadAdError callback hands on to the older int one.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        onAdFailedToLoad(loadAdError.getCode());
    }

    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
