/*
 * Shows the lobby as a vertical staggered list of cards. onCreateView inflates the layout and
 * binds vRecycler. onViewCreated then sets up the list and adapter before starting a new
 * LobbyPresenter, whose show calls need that adapter to exist. Each show method wraps its data in
 * a BaseCard subclass and inserts it into CardAdapter at the given priority. The adapter maps each
 * card's type to a holder factory and leaves binding to the card.
 */
package com.beldelio.guitartuner.screen.lobby;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.nativead.NativeAd;
import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.Instrument;
import com.beldelio.guitartuner.screen.BaseAnimationFragment;
import com.beldelio.guitartuner.screen.lobby.model.AdmobNativeAdsCard;
import com.beldelio.guitartuner.screen.lobby.model.BaseCard;
import com.beldelio.guitartuner.screen.lobby.model.CardViewHolder;
import com.beldelio.guitartuner.screen.lobby.model.FrequencyCard;
import com.beldelio.guitartuner.screen.lobby.model.InstrumentTunerCard;
import com.beldelio.guitartuner.screen.lobby.model.MetronomeCard;
import com.beldelio.guitartuner.screen.lobby.model.RateUsCard;
import com.beldelio.guitartuner.screen.lobby.model.WelcomeCard;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.beldelio.guitartuner.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LobbyFragment extends BaseAnimationFragment implements LobbyContract.View {
    private CardAdapter mAdapter;
    private LobbyContract.Presenter mPresenter;
    @BindView(R.id.recycler)
    RecyclerView vRecycler;

    /**
     * Holds the cards in display order. A row's view type is its card's getType value, so
     * onCreateViewHolder picks the holder factory from that number.
     */
    class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

        List<BaseCard> list;

        CardAdapter() {
            this.list = new ArrayList<>();
        }

        public int getItemCount() {
            return this.list.size();
        }

        public int getItemViewType(int position) {
            return this.list.get(position).getType();
        }

        /**
         * Priority is an insertion index clamped to the end: with 2 cards, priority 4 appends at
         * index 2, while priority 0 pushes every existing card down one place. Later inserts shift
         * earlier ones, so the final order depends on arrival order, including the welcome and ad
         * cards that arrive from callbacks. The whole list is redrawn after each insert.
         */
        public void addCard(BaseCard card, int priority) {
            if (priority > this.list.size()) {
                this.list.add(card);
            } else {
                this.list.add(priority, card);
            }
            notifyDataSetChanged();
        }

        /**
         * Each holder comes from the static factory of the card class whose BaseCard constant
         * matches viewType.
         */
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == BaseCard.WELCOME) {
                return WelcomeCard.createViewHolder(LayoutInflater.from(LobbyFragment.this.getContext()), parent);
            }
            if (viewType == BaseCard.INSTRUMENT) {
                return InstrumentTunerCard.createViewHolder(LayoutInflater.from(LobbyFragment.this.getContext()), parent);
            }
            if (viewType == BaseCard.FREQUENCY) {
                return FrequencyCard.createViewHolder(LayoutInflater.from(LobbyFragment.this.getContext()), parent);
            }
            if (viewType == BaseCard.METRONOME) {
                return MetronomeCard.createViewHolder(LayoutInflater.from(LobbyFragment.this.getContext()), parent);
            }
            if (viewType == BaseCard.RATEUS) {
                return RateUsCard.createViewHolder(LayoutInflater.from(LobbyFragment.this.getContext()), parent);
            }
            if (viewType == BaseCard.ADVERTISEMENT_ADMOB) {
                return AdmobNativeAdsCard.createViewHolder(LayoutInflater.from(LobbyFragment.this.getContext()), parent);
            }
            return null;
        }

        public void onBindViewHolder(CardViewHolder holder, int position) {
            this.list.get(position).bindViewHolder(holder);
        }

        /**
         * Lets showAdmobAppInstallAd refuse a second ad card when more than one native ad loads.
         */
        public boolean containsAdmobNative() {
            for (BaseCard baseCard : this.list) {
                if (baseCard instanceof AdmobNativeAdsCard) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Must run before the presenter starts, because every show method writes to mAdapter. Both
     * branches use the same spacing and differ only in column count.
     */
    private void initViews() {
        int spacePixels = getResources().getDimensionPixelSize(R.dimen.s_space);
        // Two columns in landscape or on screens wider than 600dp, one column otherwise. Halves
        // use integer division, e.g. 15px gives 7px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || getResources().getConfiguration().screenWidthDp > 600) {
            this.vRecycler.addItemDecoration(new SpaceItemDecoration(spacePixels, spacePixels / 2, 0, spacePixels / 2));
            this.mAdapter = new CardAdapter();
            this.vRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            this.vRecycler.addItemDecoration(new SpaceItemDecoration(spacePixels, spacePixels / 2, 0, spacePixels / 2));
            this.mAdapter = new CardAdapter();
            this.vRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        }
        this.vRecycler.setAdapter(this.mAdapter);
    }

    /**
     * ButterKnife.bind assigns vRecycler through LobbyFragment_ViewBinding. The screen name is
     * also logged through App before the root view is returned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lobby, container, false);
        ButterKnife.bind(this, rootView);
        ((App) getActivity().getApplication()).logFirebassScreen(getClass().getSimpleName());
        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The presenter registers itself through setPresenter in its constructor; start then
        // queues the cards.
        new LobbyPresenter(this).start();
    }

    public void setPresenter(LobbyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Reads the saved default instrument index, 0 when unset, and moves that instrument to the
     * front while the others keep their order. For example, with values A, B, C and a saved 2, the
     * card gets C, A, B.
     */
    public void showTunerCard(int priority) {
        LinkedList<Instrument> listInstrument = new LinkedList<>();
        int selected = SharePrefHandler.getSharedPrefences().getInt(SharePrefHandler.DEFAULT_INSTRUMENT, 0);
        Instrument[] instruments = Instrument.values();
        for (Instrument instrument : instruments) {
            listInstrument.add(instrument);
        }
        // Move the default instrument to the front of the list
        Instrument selectedInstrument = listInstrument.get(selected);
        listInstrument.remove(selected);
        listInstrument.add(0, selectedInstrument);
        this.mAdapter.addCard(new InstrumentTunerCard(listInstrument), priority);
    }

    public void showMetronomeCard(int priority) {
        this.mAdapter.addCard(new MetronomeCard(), priority);
    }

    public void showFrequencyCard(int priority) {
        this.mAdapter.addCard(new FrequencyCard(), priority);
    }

    public void showRateUsCard(int priority) {
        this.mAdapter.addCard(new RateUsCard(), priority);
    }

    public void showWelcomeCard(int priority, String message) {
        this.mAdapter.addCard(new WelcomeCard(message), priority);
    }

    /**
     * Any ad offered after the first is dropped.
     */
    public void showAdmobAppInstallAd(int priority, NativeAd nativeAd) {
        if (!this.mAdapter.containsAdmobNative()) {
            this.mAdapter.addCard(new AdmobNativeAdsCard(nativeAd), priority);
        }
    }

    public void preTransition() {

    }
}
