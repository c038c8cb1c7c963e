/*
 * Decides which lobby cards appear and where they are inserted. start adds the tuner and frequency
 * cards at once, and adds the rate-us card when the stored flag allows. It also starts two
 * remote-config fetches whose callbacks add the welcome card and, when ads are enabled, a native
 * ad card. Those callbacks arrive later, so their cards are inserted after the synchronous ones
 * and shift them.
 */
package com.beldelio.guitartuner.screen.lobby;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.constant.FirebaseReference;
import com.beldelio.guitartuner.manager.Ads5Manager;
import com.beldelio.guitartuner.utility.FirebaseRemoteConfigHelper;
import com.beldelio.guitartuner.utility.SharePrefHandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LobbyPresenter implements LobbyContract.Presenter {
    private final String TAG = "LobbyPresenter";
    private NativeExpressAdView adView;
    private LobbyContract.View mView;

    /**
     * Registering with the view here means the view's setPresenter has run before start is called.
     */
    public LobbyPresenter(LobbyContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    /**
     * On an empty list the synchronous calls go as follows: tuner at 0, frequency at 2 (appended
     * at index 1), and rate-us at 4 (appended at index 2). The welcome card, at 0 or 10, and the
     * ad, at 0, are inserted when their callbacks fire.
     */
    public void start() {
        prepareWelcomeCard();
        this.mView.showTunerCard(0);
        this.mView.showFrequencyCard(2);
        if (Ads5Manager.getInstance().isShowAds()) {
            prepareNativeAdCard();
        }
        if (SharePrefHandler.getSharedPrefences(App.getInstance()).getBoolean(SharePrefHandler.SHOW_RATE_US, true)) {
            this.mView.showRateUsCard(4);
        }
    }

    /**
     * A stored value below 111, including the default 0, gives priority 0. Any other value gives
     * 10, which is larger than any list this presenter builds, so the card is appended. The
     * callback shows the card whatever the fetch result.
     */
    private void prepareWelcomeCard() {
        // The welcome card goes on top until version 111's notes have been shown once
        final int finalPriority = SharePrefHandler.getSharedPrefences(mView.getContext()).getLong(SharePrefHandler.WELCOME_SHOW_VERSION, 0L) < 111 ? 0: 10;
        FirebaseRemoteConfigHelper.fetch(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                FirebaseRemoteConfigHelper.activateFetched();
                String transcript = FirebaseRemoteConfigHelper.getString(FirebaseReference.WHATS_NEW);
                mView.showWelcomeCard(finalPriority, transcript);

                // Storing 111 after the card is shown moves it to the end on later launches. A
                // failed write is printed and ignored, which leaves the card on top next time.
                try {
                    SharePrefHandler.getEditor(App.getInstance()).putLong(SharePrefHandler.WELCOME_SHOW_VERSION, 111L).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only a successful fetch can lead to an ad. The config value is recorded as an analytics user
     * property before it is checked, and any value other than facebook loads an AdMob native ad.
     */
    private void prepareNativeAdCard() {
        FirebaseRemoteConfigHelper.fetch(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    FirebaseRemoteConfigHelper.activateFetched();
                    String adType = FirebaseRemoteConfigHelper.getString(FirebaseReference.CONFIG_AD_TYPE);
                    FirebaseAnalytics.getInstance(App.getInstance()).setUserProperty("AdTypeExperiment", adType);
                    if (!adType.equals("facebook")) {
                        showAdmobNative();
                    }
                }
            }
        });
    }

    /**
     * Requests one native ad with video muted at start. Each loaded ad goes to the view at
     * position 0, where the fragment drops it if an ad card already exists. The listener overrides
     * only call the default behaviour, and a NullPointerException while building the loader is
     * printed with no ad requested.
     */
    private void showAdmobNative() {
        try {
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            new AdLoader.Builder(mView.getContext(), "ca-app-pub-0000000000000000/0000000000").forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    mView.showAdmobAppInstallAd(0, nativeAd);
                }
            }).withAdListener(new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).withNativeAdOptions(adOptions).build().loadAd(new AdRequest.Builder().build());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
