/*
 * Describes the lobby's metronome card, whose holder shows an animated image, a fixed title and an
 * intro message, and opens the metronome screen. Everything is set once in the holder's
 * constructor, so loadData has nothing to do. A tap on either the animation or the start view
 * calls onStart, which switches MainActivity to the metronome page.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.lobby.widget.AnimImageView;
import com.beldelio.guitartuner.screen.metronome.NewMetronomeFragment;

public class MetronomeCard extends BaseCard {
    @Override
    public int getType() {
        return METRONOME;
    }

    @Override
    public void bindViewHolder(CardViewHolder cardViewHolder) {
        cardViewHolder.loadData(this);
    }

    public static CardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return MetronomeViewHolder.inflate(inflater, parent);
    }


    public static class MetronomeViewHolder extends CardViewHolder {
        @BindView(R.id.animView)
        AnimImageView vAnimView;
        @BindView(R.id.title)
        TextView vTitle;
        @BindView(R.id.message)
        TextView vMessage;

        MainActivity mActivity;

        public MetronomeViewHolder(View itemView, MainActivity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mActivity = activity;
            // The animation is configured and started as soon as the holder is built, before any
            // card is bound.
            vAnimView.isSwim(true);
            vAnimView.animStart();
            vTitle.setText(R.string.metronome);
            vMessage.setText(R.string.intro_metronome);
        }

        public static MetronomeViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
            // Inflated without a parent, so layout parameters on the layout's root are not
            // applied. The parent is used only to reach MainActivity, and the cast throws for any
            // other context.
            View v = inflater.inflate(R.layout.view_card_metronome, null);
            return new MetronomeViewHolder(v, (MainActivity) parent.getContext());
        }

        /**
         * Empty because the card carries no data; all text is fixed at construction.
         */
        public void loadData(BaseCard card) {

        }

        @OnClick({R.id.animView, R.id.start})
        void onStart(){
            mActivity.switchFragment(new NewMetronomeFragment(), MainActivity.PAGE.metronome);
        }

    }
}
