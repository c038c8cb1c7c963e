/*
 * Shows a card with no data whose taps open other screens. FrequencyViewHolder keeps the hosting
 * MainActivity and switches it to a new FrequencyFragment or a new NewMetronomeFragment. Because
 * the card carries nothing, loadData does nothing.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.frequency.FrequencyFragment;
import com.beldelio.guitartuner.screen.metronome.NewMetronomeFragment;

public class FrequencyCard extends BaseCard {

    public static class FrequencyViewHolder extends CardViewHolder<FrequencyCard> {
        MainActivity mActivity;

        /**
         * The parent's context is cast to MainActivity, so this list must be hosted directly in
         * that activity.
         */
        public static FrequencyViewHolder inflate(LayoutInflater layoutInflater, ViewGroup parent) {
            return new FrequencyViewHolder(layoutInflater.inflate(R.layout.view_card_frequency, parent, false), (MainActivity) parent.getContext());
        }

        public FrequencyViewHolder(View itemView, MainActivity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mActivity = activity;
        }

        public void loadData(FrequencyCard data) {
        }

        @OnClick({R.id.frequency_image, R.id.frequency_start})
        void onFrequencyStart() {
            this.mActivity.switchFragment(new FrequencyFragment(), MainActivity.PAGE.frequency);
        }

        /**
         * The same card layout also holds metronome controls, and tapping them opens the metronome
         * page.
         */
        @OnClick({R.id.metronome_animView, R.id.metronome_start})
        void onMetronomeStart() {
            this.mActivity.switchFragment(new NewMetronomeFragment(), MainActivity.PAGE.metronome);
        }
    }

    public int getType() {
        return FREQUENCY;
    }

    public void bindViewHolder(CardViewHolder holder) {
        holder.loadData(this);
    }

    public static CardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return FrequencyViewHolder.inflate(inflater, parent);
    }
}
