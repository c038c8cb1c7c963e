/*
 * Holder base whose loadData fills the item view from a card of type T; cards call it from
 * bindViewHolder.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CardViewHolder<T extends BaseCard> extends RecyclerView.ViewHolder {

    public CardViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void loadData(T card);
}
