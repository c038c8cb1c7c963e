/*
 * Assigns AdmobAdsCardViewHolder.vContainer from the view with id container, using the item view
 * that the holder's constructor passes to ButterKnife.bind. unbind clears that field and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class AdmobNativeAdsCard$AdmobAdsCardViewHolder_ViewBinding implements Unbinder {
    private AdmobNativeAdsCard.AdmobAdsCardViewHolder target;

    public AdmobNativeAdsCard$AdmobAdsCardViewHolder_ViewBinding(AdmobNativeAdsCard.AdmobAdsCardViewHolder target, View source) {
        this.target = target;
        target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", ViewGroup.class);
    }

    public void unbind() {
        AdmobNativeAdsCard.AdmobAdsCardViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vContainer = null;
    }
}
