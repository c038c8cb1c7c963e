/*
 * Builds the lobby's welcome card, which shows a "what's new" title, an HTML message passed to the
 * card, and a switch that controls whether tutorials are shown. When constructed, the holder reads
 * three tutorial flags from shared preferences and turns the switch on if any of them is true.
 * Toggling the switch writes its new state to all three flags at once. bindViewHolder casts the
 * holder to WelcomeViewHolder, and loadData fills in the texts from the card's message.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.utility.SharePrefHandler;

public class WelcomeCard extends BaseCard{

    String message;

    public WelcomeCard(String s) {
        this.message = s;
    }

    @Override
    public int getType() {
        return WELCOME;
    }

    /**
     * The cast assumes the holder came from this card's createViewHolder; a holder of another card
     * type throws ClassCastException.
     */
    @Override
    public void bindViewHolder(CardViewHolder cardViewHolder) {
        ((WelcomeViewHolder)cardViewHolder).loadData(this);
    }

    public static CardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return WelcomeViewHolder.inflate(inflater, parent);
    }

    public String getMessage() {
        return message;
    }

    public static class WelcomeViewHolder extends CardViewHolder {
        @BindView(R.id.message)
        TextView vMessage;
        @BindView(R.id.title)
        TextView vTitle;
        @BindView(R.id.switch1)
        SwitchCompat vSwitch;


        public WelcomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initViews();
        }

        public static WelcomeViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.view_card_welcome, parent, false);
            return new WelcomeViewHolder(v);
        }

        private void initViews() {
            // Each flag defaults to true when unset, so on a fresh install the switch starts
            // checked.
            boolean isCustom = SharePrefHandler.getSharedPrefences(App.getInstance()).getBoolean(SharePrefHandler.SHOW_CUSTOM_TUNING_TUTORIAL, true);
            boolean isMetronome = SharePrefHandler.getSharedPrefences(App.getInstance()).getBoolean(SharePrefHandler.SHOW_METRONOME_TUTORIAL, true);
            boolean isInstrument = SharePrefHandler.getSharedPrefences(App.getInstance()).getBoolean(SharePrefHandler.SHOW_INSTRUMENT_TUNER_TUTORIAL, true);
            // Checked if at least one tutorial is still enabled; for example, custom false,
            // metronome true and instrument false gives checked.
            if(isCustom || isInstrument || isMetronome) {
                vSwitch.setChecked(true);
            }else{
                vSwitch.setChecked(false);
            }

            // The listener is attached after setChecked, so setting the initial state does not
            // trigger a write.
            vSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the same value to all three flags, so after any toggle the flags
                    // agree.
                    SharePrefHandler.getEditor(App.getInstance())
                            .putBoolean(SharePrefHandler.SHOW_CUSTOM_TUNING_TUTORIAL, isChecked)
                            .putBoolean(SharePrefHandler.SHOW_INSTRUMENT_TUNER_TUTORIAL, isChecked)
                            .putBoolean(SharePrefHandler.SHOW_METRONOME_TUTORIAL, isChecked)
                            .apply();
                }
            });
        }

        public void loadData(BaseCard baseCard) {
            vTitle.setText(R.string.whats_new);
            // The message is rendered as HTML markup rather than plain text.
            vMessage.setText(Html.fromHtml(((WelcomeCard)baseCard).getMessage()));
        }
    }
}
