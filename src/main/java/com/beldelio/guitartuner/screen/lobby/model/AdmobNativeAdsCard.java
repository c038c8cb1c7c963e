/*
 * Displays one loaded native ad as a lobby card. The card only carries the NativeAd; the adapter
 * gets an AdmobAdsCardViewHolder through createViewHolder. bindViewHolder then hands the card to
 * loadData, which empties the holder's container and fills a freshly inflated NativeAdView from
 * the ad.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.beldelio.guitartuner.R;

/**
 * Card wrapping one loaded native ad; its type, ADVERTISEMENT_ADMOB, selects AdmobAdsCardViewHolder.
 */
public class AdmobNativeAdsCard extends BaseCard {
    NativeAd nativeAd;

    public static class AdmobAdsCardViewHolder extends CardViewHolder<AdmobNativeAdsCard> {
        View mView;
        @BindView(R.id.container)
        ViewGroup vContainer;

        /**
         * Headline, call to action and media views are always registered with the NativeAdView,
         * and body and icon only when the ad has them. setNativeAd is called after every
         * registration, and the view is added to the placeholder last.
         */
        private void displayAppInstallAd(ViewGroup nativeAdPlaceHolder, NativeAd nativeAd) {
            NativeAdView adView = (NativeAdView) ((LayoutInflater) nativeAdPlaceHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_card_admob_native_appinstall, null);
            TextView headlineTextView = adView.findViewById(R.id.title);
            adView.setHeadlineView(headlineTextView);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            MediaView mediaView = adView.findViewById(R.id.media);
            ImageView coverImageView = adView.findViewById(R.id.icon);
            Button ctaButton = adView.findViewById(R.id.action);
            ctaButton.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(ctaButton);
            TextView text = adView.findViewById(R.id.body);
            // The body view is registered with the ad only when there is body text; otherwise, with
            // no body or an empty one, it is hidden.
            if (nativeAd.getBody() != null && nativeAd.getBody().length() > 0) {
                text.setVisibility(View.VISIBLE);
                text.setText(nativeAd.getBody());
                adView.setBodyView(text);
            } else {
                text.setVisibility(View.GONE);
            }
            // A missing icon hides the image view and leaves it unregistered with the ad view.
            if (nativeAd.getIcon() != null) {
                coverImageView.setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.setIconView(coverImageView);
            } else {
                coverImageView.setVisibility(View.GONE);
            }
            adView.setMediaView(mediaView);
            adView.setNativeAd(nativeAd);
            nativeAdPlaceHolder.addView(adView);
        }

        public static AdmobAdsCardViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
            return new AdmobAdsCardViewHolder(inflater.inflate(R.layout.view_card_admob_native, parent, false));
        }

        public AdmobAdsCardViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            ButterKnife.bind(this, this.mView);
        }

        /**
         * Holders are recycled, so clearing the container first stops a rebound holder from
         * stacking a second ad view beside the old one.
         */
        public void loadData(AdmobNativeAdsCard data) {
            vContainer.removeAllViews();
            NativeAd nativeAd = data.getNativeAd();
            displayAppInstallAd(this.vContainer, nativeAd);

        }
    }

    public int getType() {
        return ADVERTISEMENT_ADMOB;
    }

    public void bindViewHolder(CardViewHolder holder) {
        holder.loadData(this);
    }

    public AdmobNativeAdsCard(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public static CardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return AdmobAdsCardViewHolder.inflate(inflater, parent);
    }

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }
}
