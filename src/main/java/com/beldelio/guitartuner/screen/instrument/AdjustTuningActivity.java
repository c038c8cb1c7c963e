/*
 * Runs a screen for adjusting an instrument's tuning, with a row of string note views, an up/down
 * edit panel and a list of preset and saved custom tunings. Callers pass the instrument, notes and
 * tuning name through static fields set by launch, and onCreate builds the presenter from them,
 * finishing at once if no notes were set. Taps on strings, list rows and menu items are forwarded
 * to the presenter, which calls back through the view methods here to redraw strings, fill the
 * panel, play notes and close. On success the result intent carries the tuning name under "name"
 * and the presenter's note JSON under "notes".
 */
package com.beldelio.guitartuner.screen.instrument;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.BanjoTuning;
import com.beldelio.guitartuner.constant.Bass5StringTuning;
import com.beldelio.guitartuner.constant.Bass6StringTuning;
import com.beldelio.guitartuner.constant.BassTuning;
import com.beldelio.guitartuner.constant.CelloTuning;
import com.beldelio.guitartuner.constant.GuitarTuning;
import com.beldelio.guitartuner.constant.Instrument;
import com.beldelio.guitartuner.constant.MandolinTuning;
import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.constant.SanshinTuning;
import com.beldelio.guitartuner.constant.Tuning;
import com.beldelio.guitartuner.constant.UkuleleTuning;
import com.beldelio.guitartuner.constant.ViolaTuning;
import com.beldelio.guitartuner.constant.ViolinTuning;
import com.beldelio.guitartuner.manager.DbManager;
import com.beldelio.guitartuner.model.room.CustomTuning;
import com.beldelio.guitartuner.screen.purchase.BillingActivity;
import com.beldelio.guitartuner.utility.GoogleAnaylticsHelper;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.beldelio.guitartuner.utility.SoundUtility;
import com.beldelio.guitartuner.view.SaveTuningDialog;

import com.hudomju.swipe.OnItemClickListener;
import com.hudomju.swipe.SwipeToDismissTouchListener;
import com.hudomju.swipe.SwipeableItemClickListener;
import com.hudomju.swipe.adapter.RecyclerViewAdapter;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AdjustTuningActivity extends AppCompatActivity implements AdjustTuningContract.View {

    /**
     * Request code used for both launch variants, so the caller's onActivityResult can match the
     * returned name and notes by it.
     */
    public static int REQUEST_TUNING = 321;
    /**
     * Static hand-off from launch to onCreate. These must be set before the activity starts, and
     * onCreate treats a null sNotes as a missing launch.
     */
    private static Note[] sNotes;
    private static String sTuningName;
    private static Instrument sInstrument;

    @BindView(R.id.toolbar)
    Toolbar vToolbar;
    @BindView(R.id.container)
    ViewGroup vStringWrapper;
    @BindView(R.id.note)
    TextView vNote;
    @BindView(R.id.octave)
    TextView vOctave;
    @BindView(R.id.list)
    RecyclerView vList;
    @BindView(R.id.image)
    ImageView vImage;
    @BindView(R.id.up)
    ImageButton vUp;
    @BindView(R.id.arrow)
    ImageView vArrow;
    @BindView(R.id.edit_panel)
    ViewGroup vEditPanel;
    private MenuItem vSave;
    private AdjustTuningContract.Presenter mPresenter;
    private MaterialTapTargetPrompt tutorialPrompt;
    /**
     * One shared listener for every string view built in setupStringViews. The clicked view,
     * tagged with its string index, goes to the presenter.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.editNote(v);
        }
    };

    @Override
    public void setPresenter(AdjustTuningContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Stores the arguments in the static fields before starting the activity, because the intent
     * itself carries no extras.
     */
    public static void launch(Activity activity, Instrument instrument, Note[] notes, String tuningName) {
        sNotes = notes;
        sTuningName = tuningName;
        sInstrument = instrument;
        Intent intent = new Intent(activity, AdjustTuningActivity.class);
        activity.startActivityForResult(intent, REQUEST_TUNING);
    }

    /**
     * Same as the Activity variant, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void launch(Fragment fragment, Instrument instrument, Note[] notes, String tuningName) {
        sNotes = notes;
        sTuningName = tuningName;
        sInstrument = instrument;
        Intent intent = new Intent(fragment.getContext(), AdjustTuningActivity.class);
        fragment.startActivityForResult(intent, REQUEST_TUNING);
    }

    /**
     * Second tutorial step, pointing at the up button. When the prompt is dismissed or finished,
     * the chain moves on to the save step. Exceptions are only printed, so a tutorial failure never
     * stops the screen.
     */
    private void showTutorialAdjust() {
        try {
            tutorialPrompt = new MaterialTapTargetPrompt.Builder(this).setTarget(vUp)
                    .setFocalColour(Color.WHITE)
                    .setPrimaryTextColour(Color.BLACK)
                    .setSecondaryTextColour(Color.BLACK)
                    .setBackgroundColour(getResources().getColor(R.color.tutorial_color))
                    .setPrimaryText(getString(R.string.tutorial_adjust_tuning))
                    .setSecondaryText(getString(R.string.tutorial_adjust_tuning_tip))
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                            if (state == MaterialTapTargetPrompt.STATE_DISMISSED
                                    || state == MaterialTapTargetPrompt.STATE_FINISHED)
                                showTutorialSave();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of the tutorial chain. It points at the save menu item, found by id at show time,
     * and it has no state listener, so nothing follows it. Any exception is only printed.
     */
    private void showTutorialSave() {
        try {
            tutorialPrompt = new MaterialTapTargetPrompt.Builder(this).setTarget(findViewById(R.id.save))
                    .setFocalColour(Color.TRANSPARENT)
                    .setPrimaryTextColour(Color.BLACK)
                    .setSecondaryTextColour(Color.BLACK)
                    .setBackgroundColour(getResources().getColor(R.color.tutorial_color))
                    .setPrimaryText(getString(R.string.tutorial_save_tuning))
                    .setSecondaryText(getString(R.string.tutorial_save_tuning_tip))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setSupportActionBar(vToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(sInstrument.name());

        vImage.setImageResource(sInstrument.drawableRes);

        // The adapter loads preset tunings at once and custom tunings asynchronously from the
        // database.
        adapter = new TuningAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vList.setLayoutManager(layoutManager);
        vList.setAdapter(adapter);
        // Swipe-to-dismiss on the list. canDismiss limits swiping to custom tunings, and a
        // completed dismiss deletes the row through adapter.remove.
        SwipeToDismissTouchListener<RecyclerViewAdapter> touchListener =
                new SwipeToDismissTouchListener<>(new RecyclerViewAdapter(vList),
                        new SwipeToDismissTouchListener.DismissCallbacks<RecyclerViewAdapter>() {
                            @Override
                            public boolean canDismiss(int position) {
                                return adapter.canDismiss(position);
                            }

                            @Override
                            public void onDismiss(RecyclerViewAdapter listView, int position) {
                                adapter.remove(position);
                            }

                            @Override
                            public void onPendingDismiss(RecyclerViewAdapter listView, int position) {}
                        });
        // Sets the listener's dismiss delay to 3000 ms.
        touchListener.setDismissDelay(3000);
        vList.setOnTouchListener(touchListener);
        // The scroll listener from the touch listener lets scrolling and swiping coordinate on the
        // same list.
        vList.setOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());
        vList.addOnItemTouchListener(new SwipeableItemClickListener(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on the undo or remove controls of a pending dismiss go to the swipe
                // listener. Any other tap on a row applies that row's tuning through the
                // presenter.
                if (view.getId() == R.id.undo) {
                    touchListener.undoPendingDismiss();
                } else if (view.getId() == R.id.remove) {
                    touchListener.processPendingDismisses();
                } else {
                    // Custom tunings give their notes through getNoteArray, while preset Tuning
                    // objects expose name and notes directly.
                    if (adapter.getItem(position) instanceof CustomTuning) {
                        CustomTuning customTuning = (CustomTuning) adapter.getItem(position);
                        mPresenter.changeTuning(customTuning.getName(), customTuning.getNoteArray());
                    } else {
                        Tuning tuning = (Tuning) adapter.getItem(position);
                        mPresenter.changeTuning(tuning.name, tuning.notes);
                    }
                }
            }
        }));
    }

    /**
     * Created in initViews, so adapter callbacks and the swipe listener must not run before
     * initViews.
     */
    private TuningAdapter adapter;
    /**
     * Holds the database subscriptions from the adapter so onDestroy can dispose them all
     * together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Shows custom tunings first and the instrument's preset tunings after them in one list.
     * Positions below customTunings.size() are custom rows, and higher positions map into tunings.
     */
    private class TuningAdapter extends RecyclerView.Adapter<TuningViewHolder> {
        Tuning[] tunings;
        List<CustomTuning> customTunings = new ArrayList<>();

        /**
         * init runs at construction, so the preset list is complete before the adapter is
         * attached.
         */
        TuningAdapter() {
            init();
        }

        /**
         * A null list from the database becomes an empty list, so size() and get() calls elsewhere
         * never act on null.
         */
        private void setCustomTunings(List<CustomTuning> tunings) {
            customTunings = tunings;
            if (customTunings == null)
                customTunings = new ArrayList<>();
            notifyDataSetChanged();
        }

        /**
         * Copies each preset's content for the current instrument into tunings, in the enum's
         * declared order.
         */
        private void init() {
            if (sInstrument == Instrument.GUITAR) {
                tunings = new Tuning[GuitarTuning.values().length];
                for (int i = 0; i < GuitarTuning.values().length; i++)
                    tunings[i] = GuitarTuning.values()[i].content;
            }else if (sInstrument == Instrument.BANJO) {
                tunings = new Tuning[BanjoTuning.values().length];
                for (int i = 0; i < BanjoTuning.values().length; i++)
                    tunings[i] = BanjoTuning.values()[i].content;
            } else if (sInstrument == Instrument.BASS) {
                tunings = new Tuning[BassTuning.values().length];
                for (int i = 0; i < BassTuning.values().length; i++)
                    tunings[i] = BassTuning.values()[i].content;
            } else if (sInstrument == Instrument.BASS5) {
                tunings = new Tuning[Bass5StringTuning.values().length];
                for (int i = 0; i < Bass5StringTuning.values().length; i++)
                    tunings[i] = Bass5StringTuning.values()[i].content;
            } else if (sInstrument == Instrument.BASS6) {
                tunings = new Tuning[Bass6StringTuning.values().length];
                for (int i = 0; i < Bass6StringTuning.values().length; i++)
                    tunings[i] = Bass6StringTuning.values()[i].content;
            } else if (sInstrument == Instrument.CELLO) {
                tunings = new Tuning[CelloTuning.values().length];
                for (int i = 0; i < CelloTuning.values().length; i++)
                    tunings[i] = CelloTuning.values()[i].content;
            } else if (sInstrument == Instrument.MANDOLIN) {
                tunings = new Tuning[MandolinTuning.values().length];
                for (int i = 0; i < MandolinTuning.values().length; i++)
                    tunings[i] = MandolinTuning.values()[i].content;
            } else if (sInstrument == Instrument.UKULELE) {
                tunings = new Tuning[UkuleleTuning.values().length];
                for (int i = 0; i < UkuleleTuning.values().length; i++)
                    tunings[i] = UkuleleTuning.values()[i].content;
            } else if (sInstrument == Instrument.VIOLA) {
                tunings = new Tuning[ViolaTuning.values().length];
                for (int i = 0; i < ViolaTuning.values().length; i++)
                    tunings[i] = ViolaTuning.values()[i].content;
            } else if (sInstrument == Instrument.VIOLINE) {
                tunings = new Tuning[ViolinTuning.values().length];
                for (int i = 0; i < ViolinTuning.values().length; i++)
                    tunings[i] = ViolinTuning.values()[i].content;
            } else if (sInstrument == Instrument.SANSHIN) {
                tunings = new Tuning[SanshinTuning.values().length];
                for (int i = 0; i < SanshinTuning.values().length; i++)
                    tunings[i] = SanshinTuning.values()[i].content;
            }
            else {
                tunings = new Tuning[GuitarTuning.values().length];
                for (int i = 0; i < GuitarTuning.values().length; i++)
                    tunings[i] = GuitarTuning.values()[i].content;
            }
            // The subscription result replaces customTunings and refreshes the list. Until it
            // arrives, only preset rows are shown.
            compositeDisposable.add(
                    DbManager.getInstance().findCustomTuningByInstrument(sInstrument.name()).subscribe(
                            customTunings -> setCustomTunings(customTunings)));
        }

        /**
         * Only custom rows can be swiped away. Preset rows always return false.
         */
        public boolean canDismiss(int position) {
            if (position < customTunings.size())
                return true;
            return false;
        }

        /**
         * Example with 2 custom and 5 preset tunings: position 1 returns customTunings.get(1), and
         * position 4 returns tunings[4 - 2], which is tunings[2].
         */
        public Object getItem(int position) {
            if (position < customTunings.size())
                return customTunings.get(position);
            return tunings[position - customTunings.size()];
        }

        @Override
        public int getItemCount() {
            // Preset count plus custom count, so with 2 custom and 5 preset tunings the list has 7
            // rows.
            return tunings.length + customTunings.size();
        }

        @Override
        public void onBindViewHolder(TuningViewHolder holder, int position) {
            if (getItem(position) instanceof CustomTuning) {
                // position can index customTunings directly because custom rows occupy the first
                // positions.
                holder.loadData(customTunings.get(position));
            } else {
                holder.loadData(tunings[position - customTunings.size()]);
            }
        }

        @Override
        public TuningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AdjustTuningActivity.this)
                    .inflate(R.layout.view_tuning_list_item, null);
            TuningViewHolder tuningViewHolder = new TuningViewHolder(view);
            view.setTag(tuningViewHolder);
            return tuningViewHolder;
        }

        /**
         * Only custom rows are removed. The database delete runs first, and the list changes only
         * once it completes.
         */
        public void remove(int position) {
            if (getItem(position) instanceof CustomTuning) {
                CustomTuning customTuning = customTunings.get(position);
                DbManager.getInstance().deleteCustomTuning(customTuning).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // position is the value captured when remove was called, and the row is
                        // dropped from the in-memory list only after a successful delete.
                        customTunings.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the rows that shifted up, since their positions changed after
                        // the removal.
                        notifyItemRangeChanged(position, getItemCount());

                        // After a delete, the tuning at the top of the list (the next custom
                        // tuning if any, otherwise the first preset) becomes the presenter's
                        // current tuning.
                        if (getItem(0) instanceof CustomTuning) {
                            CustomTuning customTuning = (CustomTuning) getItem(0);
                            mPresenter.changeTuning(customTuning.getName(), customTuning.getNoteArray());
                        } else {
                            Tuning tuning = (Tuning) getItem(0);
                            mPresenter.changeTuning(tuning.name, tuning.notes);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}
                });
            }
        }
    }

    /**
     * Holds either a preset or a custom tuning. Each loadData call sets one of mTuning and
     * mCustomTuning and clears the other.
     */
    class TuningViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        ViewGroup vRoot;
        @BindView(R.id.title)
        TextView vTitle;
        @BindView(R.id.subtitle)
        TextView vSubTitle;
        @BindView(R.id.image)
        ImageView vImage;
        private Tuning mTuning;
        private CustomTuning mCustomTuning;

        public TuningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void loadData(Tuning tuning) {
            mTuning = tuning;
            mCustomTuning = null;
            vTitle.setText(tuning.name);
            vSubTitle.setText(tuning.description);
            // Preset rows share the default tuning image. Custom rows use the custom image in the
            // other overload.
            vImage.setImageResource(R.drawable.bitmap_default_tuning);
        }

        public void loadData(CustomTuning customTuning) {
            mTuning = null;
            mCustomTuning = customTuning;
            vTitle.setText(mCustomTuning.getName());
            vImage.setImageResource(R.drawable.bitmap_custom_tuning);

            // The subtitle is built from the stored notes JSON array by joining each string
            // element with its last character removed. For example, elements "E2" and "A2" give
            // "EA". An empty element would make substring throw, and that error is not covered by
            // the JSONException catch.
            try {
                JSONArray jsonArray =
                        new JSONArray(customTuning.getNotes());
                String description = "";
                for(int i = 0; i < jsonArray.length(); i++) {
                    int length = jsonArray.getString(i).length();
                    description += jsonArray.getString(i).substring(0, length-1);
                }

                // Set only when parsing succeeds. On a JSONException the subtitle keeps whatever
                // text the recycled view held.
                vSubTitle.setText(description);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Applies whichever tuning this holder was last loaded with. mTuning is checked first,
         * otherwise the custom tuning is used.
         */
        public void onClick() {
            if (mTuning != null)
                mPresenter.changeTuning(mTuning.name, mTuning.notes);
            else
                mPresenter.changeTuning(mCustomTuning.getName(), mCustomTuning.getNoteArray());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_tuning);
        // Views must be bound before the presenter starts, because presenter calls back into these
        // view fields.
        ButterKnife.bind(this);
        // sNotes is null when no launch call has set the statics in this process, and the screen
        // then closes instead of running without data.
        if (sNotes != null) {
            mPresenter = new AdjustTuningPresenter(this, sInstrument, sNotes, sTuningName);
            mPresenter.start();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_adjust_tuning, menu);
        // Kept so the save item can be referenced after the menu is built.
        vSave = menu.findItem(R.id.save);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending database subscriptions so their callbacks stop touching the adapter
        // after the activity is gone. A tutorial prompt still showing is also ended.
        compositeDisposable.dispose();
        if (tutorialPrompt != null)
            tutorialPrompt.finish();
    }

    @OnClick(R.id.down)
    void onDownPressed() {
        mPresenter.downNoteAtPosition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow returns RESULT_CANCELED with no data. Save hands control to the presenter,
        // which decides how the screen finishes.
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }

        if (id == R.id.save) {
            mPresenter.jobComplete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnaylticsHelper.logActivityResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only delegates. No screen state is written, so a recreated activity depends on the
        // static fields again.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @OnClick(R.id.up)
    void onUpPressed() {
        mPresenter.upNoteAtPosition();
    }

    @Override
    public void playSound(Note note) {
        SoundUtility.playSound(this, note.getMp3());
    }

    @Override
    public void setupStringViews(Note[] notes, boolean needAnimation) {
        vStringWrapper.removeAllViews();
        for (int id = 0 ; id < notes.length ; id++) {
            Note note = notes[id];
            View parent = LayoutInflater.from(this)
                    .inflate(R.layout.layout_string, null);
            parent.setClickable(true);
            parent.setTag(id);
            // Dimension values in pixels are truncated to int for the layout params.
            int width = (int) getResources().getDimension(R.dimen.text_note);
            int height = (int) getResources().getDimension(R.dimen.string_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.weight = 1.0f;
            parent.setLayoutParams(layoutParams);

            TextView noteText = parent.findViewById(R.id.note);
            noteText.setText(note.note);

            parent.setOnClickListener(mOnClickListener);
            vStringWrapper.addView(parent);
        }
        if (needAnimation) {
            // The animation runs only when the caller asks for it, so a redraw after a small edit
            // can skip it.
            vStringWrapper.startLayoutAnimation();
        }
    }

    @Override
    public void showEditPannel(View view, boolean visible) {
        if (visible) {
            // Centres the arrow under the tapped view: with x = 100, width = 60 and an arrow width
            // of 20, the arrow moves to 100 + 30 - 10 = 120. Both halves use integer division.
            vArrow.setX(view.getX() + view.getWidth()/2 - vArrow.getWidth()/2);
            vEditPanel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the panel's space in the layout, so the surrounding views do not
            // shift when it hides.
            vEditPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNoteSelected(int id, boolean isSelected) {
        // id is the child index, which matches the tag set in setupStringViews.
        vStringWrapper.getChildAt(id).setSelected(isSelected);
    }

    @Override
    public void showNoteSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    @Override
    public void showPanelContent(Note note) {
        vNote.setText(note.getNote());
        // The octave is shown with a literal "octave " prefix.
        vOctave.setText("octave " + note.getOctave());
    }

    @Override
    public void showPurchaseTips() {
        BillingActivity.Companion.launch(this);
    }

    @Override
    public void showSaveCustomTuningDialog() {
        // Both dialog outcomes return RESULT_OK with the presenter's note JSON. "Don't save" uses
        // the generic custom tuning name, while OK first saves the tuning under the typed name and
        // returns that name.
        SaveTuningDialog saveTuningDialog = new SaveTuningDialog();
        saveTuningDialog.setListener(new SaveTuningDialog.SaveTuningListener() {
            @Override
            public void onDontSave() {
                Intent intent = new Intent();
                intent.putExtra("name", getString(R.string.custom_tuning));
                intent.putExtra("notes", mPresenter.getNewNoteJson());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onOk(String name) {
                mPresenter.saveTuning(name);
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("notes", mPresenter.getNewNoteJson());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        saveTuningDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showTutorials() {
        // Total time and tick interval are both 2000 ms, so onTick does nothing and the first
        // prompt appears after a two-second wait, giving the list time to lay out its first row.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // Targets the first visible list row, which starts the chain of select, then
                    // adjust, then save prompts. Any exception is only printed.
                    tutorialPrompt = new MaterialTapTargetPrompt.Builder(AdjustTuningActivity.this).setTarget(vList.getChildAt(0))
                            .setFocalColour(Color.TRANSPARENT)
                            .setPrimaryTextColour(Color.BLACK)
                            .setSecondaryTextColour(Color.BLACK)
                            .setBackgroundColour(getResources().getColor(R.color.tutorial_color))
                            .setPrimaryText(getString(R.string.tutorial_select_tuning))
                            .setSecondaryText(getString(R.string.tutorial_select_tuning_tip))
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    // Once dismissed or finished, the SHOW_CUSTOM_TUNING_TUTORIAL
                                    // preference is set to false before the next step starts.
                                    if (state == MaterialTapTargetPrompt.STATE_DISMISSED
                                            || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                        try {
                                            SharePrefHandler.getEditor().putBoolean(SharePrefHandler.SHOW_CUSTOM_TUNING_TUTORIAL, false).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        showTutorialAdjust();
                                    }
                                }
                            })
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void clickFirstNote() {
        // The simulated click goes through the shared listener, so the presenter's editNote runs
        // for string index 0.
        vStringWrapper.getChildAt(0).performClick();
    }

    @Override
    public void finishWithResultOK() {
        Intent intent = new Intent();
        // Unlike the dialog path, the name comes from the presenter's current tuning name.
        intent.putExtra("name", mPresenter.getTuningName());
        intent.putExtra("notes", mPresenter.getNewNoteJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void clearNoteSelection() {
        // Clears the selected state on every string view, including any selected through
        // showNoteSelected.
        for (int id = 0 ; id < vStringWrapper.getChildCount() ; id ++)
            vStringWrapper.getChildAt(id).setSelected(false);
    }
}
