/*
 * Defines the lobby's presenter and view pair: the presenter decides which cards appear, and the
 * view inserts each card when told. Every show method takes a priority, which the view uses as the
 * card's insertion index in the list.
 */
package com.beldelio.guitartuner.screen.lobby;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.beldelio.guitartuner.screen.BasePresenter;
import com.beldelio.guitartuner.screen.BaseView;

public interface LobbyContract {

    public interface Presenter extends BasePresenter {
    }

    public interface View extends BaseView<Presenter> {
        Context getContext();

        void showAdmobAppInstallAd(int priority, NativeAd nativeAd);

        void showFrequencyCard(int priority);

        void showMetronomeCard(int priority);

        void showRateUsCard(int priority);

        void showTunerCard(int priority);

        void showWelcomeCard(int priority, String message);
    }
}
