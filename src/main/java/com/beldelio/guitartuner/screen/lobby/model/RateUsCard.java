/*
 * Builds the lobby card that asks whether the user is satisfied and reacts to the answer. The
 * holder sets a fixed title and message in its constructor, so binding does nothing. A positive
 * answer logs an analytics event and tries to open the app's store page. A negative answer starts
 * a feedback mail through AboutFragment. Either answer then writes false to the SHOW_RATE_US
 * preference.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.about.AboutFragment;
import com.beldelio.guitartuner.utility.SharePrefHandler;

public class RateUsCard extends BaseCard {
    @Override
    public int getType() {
        return RATEUS;
    }

    @Override
    public void bindViewHolder(CardViewHolder cardViewHolder) {
        cardViewHolder.loadData(this);
    }

    public static CardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return RateusViewHolder.inflate(inflater, parent);
    }

    public static class RateusViewHolder extends CardViewHolder {
        @BindView(R.id.title)
        TextView vTitle;
        @BindView(R.id.message)
        TextView vMessage;

        MainActivity mActivity;

        public RateusViewHolder(View itemView, MainActivity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mActivity = activity;
            vTitle.setText(R.string.are_you_satisfied);
            vMessage.setText(R.string.rateus);
        }

        public static RateusViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.view_card_rateus, null);
            // The parent is used only for its context, which must be a MainActivity or the cast
            // throws.
            return new RateusViewHolder(v, (MainActivity) parent.getContext());
        }

        public void loadData(BaseCard card) {

        }

        @OnClick(R.id.good)
        void onGood(){
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=com.beldelio.guitartuner"));
            // The event is logged before the launch attempt, so it is recorded even if no activity
            // can handle the intent.
            App.getInstance().logFirebaseEvent("cross_promote", "rate_us");
            try{
                mActivity.startActivity(i);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Written whatever the outcome; apply saves asynchronously.
            SharePrefHandler.getEditor(App.getInstance()).putBoolean(SharePrefHandler.SHOW_RATE_US, false).apply();
        }

        @OnClick(R.id.bad)
        void onBad(){
            AboutFragment.sendFeedbackMail(mActivity);
            // The feedback path clears the same flag as onGood, so either button marks the prompt
            // as answered.
            SharePrefHandler.getEditor(App.getInstance()).putBoolean(SharePrefHandler.SHOW_RATE_US, false).apply();
        }
    }
}
