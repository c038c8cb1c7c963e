/*
 * Builds the lobby card that shows a grid of instruments and opens the instrument tuner. The card
 * holds the instrument list, and bindViewHolder hands the card to InstrumentViewHolder.loadData,
 * which pushes the list into the TunerAdapter behind the grid. The adapter gives each recycled
 * cell a ViewHolder that shows the instrument's name resource. Tapping a cell saves that
 * instrument's position in Instrument.values() as the default in shared preferences and then
 * switches MainActivity to the instrument tuner page; the start button switches page without
 * saving anything.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.Instrument;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.instrument.InstrumentTunerFragment;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.beldelio.guitartuner.view.FixedHightGridView;

import java.util.ArrayList;
import java.util.List;

public class InstrumentTunerCard extends BaseCard {
    private List<Instrument> mInstruments;

    public InstrumentTunerCard(List<Instrument> instruments) {
        mInstruments = instruments;
    }

    @Override
    public int getType() {
        return INSTRUMENT;
    }

    @Override
    public void bindViewHolder(CardViewHolder cardViewHolder) {
        cardViewHolder.loadData(this);
    }

    public List<Instrument> getInstruments(){
        // Never returns null: a card built with a null list yields a new empty list, so the grid
        // shows no cells.
        return mInstruments != null ? mInstruments : new ArrayList<>();
    }

    public static CardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return InstrumentViewHolder.inflate(inflater, parent);
    }

    public static class InstrumentViewHolder extends CardViewHolder{
        @BindView(R.id.title)
        TextView vTitle;
        @BindView(R.id.grid)
        FixedHightGridView vGrid;
        MainActivity activity;
        TunerAdapter adapter;

        public InstrumentViewHolder(View itemView, MainActivity activity) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
            initViews();
        }

        public static InstrumentViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.view_card_instrument, parent, false);
            // The parent's context is cast to MainActivity, so this holder can only be created
            // inside that activity; any other context throws ClassCastException.
            return new InstrumentViewHolder(v, (MainActivity) parent.getContext());
        }

        private void initViews() {
            vTitle.setText(R.string.instrument_tuner);
            // The adapter starts empty, and cells appear only once loadData supplies the card's
            // list.
            adapter = new TunerAdapter();
            vGrid.setAdapter(adapter);
            vGrid.setOnItemClickListener((parent, view, position, id) -> {
                // Remember the tapped instrument's ordinal as the default for the tuner screen
                for (int index = 0; index < Instrument.values().length; index++){
                    Instrument instrument = Instrument.values()[index];
                    // Identity comparison works because enum constants are single instances; for
                    // example, a tap on the item equal to values()[2] saves 2. If no constant
                    // matches, nothing is written and the page still opens with the previous
                    // default.
                    if(adapter.getItem(position) == instrument){
                        SharePrefHandler.getEditor().putInt(SharePrefHandler.DEFAULT_INSTRUMENT, index).apply();
                        break;
                    }
                }
                activity.switchFragment(new InstrumentTunerFragment(), MainActivity.PAGE.instrument);
            });
        }

        public void loadData(BaseCard baseCard) {
            // The cast assumes the card bound here is an InstrumentTunerCard.
            adapter.setData(((InstrumentTunerCard)baseCard).getInstruments());
        }

        @OnClick(R.id.start)
        void onStart(){
            activity.switchFragment(new InstrumentTunerFragment(), MainActivity.PAGE.instrument);
        }
    }

    public static class TunerAdapter extends BaseAdapter {
        /**
         * Starts non-null. setData may replace it with null, and notifyDataSetChanged turns that
         * back into an empty list before the grid asks for the count.
         */
        List<Instrument> list = new ArrayList<>();

        public TunerAdapter() {
            initData();
        }

        private void initData() {
            // Only replaces a null list and leaves an existing one untouched.
            if(list == null){
                list = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids are not used to tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_instrument_list_item, parent, false);
                // The cell's ViewHolder is stored as the view tag, so a recycled convertView
                // reuses it instead of binding again.
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder vh = (ViewHolder)convertView.getTag();
            vh.loadData(list.get(position));
            // The first cell gets the pressed-style background and all others the plain one; both
            // cases must be set because a recycled view may carry either background.
            convertView.setBackgroundResource(position == 0 ? R.drawable.shape_rect_button_p : R.drawable.shape_rect_button);
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Runs before the superclass notifies observers, so a null list left by setData is
            // already empty when getCount is called.
            initData();
            super.notifyDataSetChanged();
        }

        public void setData(List<Instrument> list) {
            // Stores the caller's list itself, not a copy.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the title view of one grid cell and the instrument it currently shows.
     */
    protected static class ViewHolder{
        @BindView(R.id.title)
        TextView vTitle;
        View view;
        Instrument instrument;

        public ViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        public void loadData(Instrument instrument) {
            this.instrument = instrument;
            // nameRes must be a valid string resource id, and a null instrument would throw here.
            vTitle.setText(view.getContext().getString(instrument.nameRes));
        }
    }
}
