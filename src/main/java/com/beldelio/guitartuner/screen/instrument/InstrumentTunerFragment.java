/*
 * Reads the instrument chosen in shared preferences, lays out its standard tuning as a row of
 * string buttons, and turns each raw pitch from the engine into a meter reading and, when close
 * enough, into progress on one string. Data flows from mEngine.onRaw to onPitchDetected and on to
 * vMeter and mProgress with its TuningProgressView, steered by mPickedIndex, which string taps
 * toggle. mNotes, mProgress, mPickedIndex and the string views are rebuilt together by setTuning,
 * first from onViewCreated and later from the AdjustTuningActivity result, so their indexes line
 * up. The engine runs only from onResume until onPause or preTransition.
 */
package com.beldelio.guitartuner.screen.instrument;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.App;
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
import com.beldelio.guitartuner.model.PitchEstimateEngine;
import com.beldelio.guitartuner.model.RawPitch;
import com.beldelio.guitartuner.screen.BaseAnimationFragment;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.beldelio.guitartuner.utility.SoundUtility;
import com.beldelio.guitartuner.view.TuningMeterView;
import com.beldelio.guitartuner.view.TuningProgressView;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Tuner page for the instrument stored as DEFAULT_INSTRUMENT: one progress button per string and a
 * needle meter, fed by a PitchEstimateEngine while the page is resumed.
 */
public class InstrumentTunerFragment extends BaseAnimationFragment {

    /**
     * Progress a string gains from each pitch close to its note; at 100 it is complete.
     */
    private static final int PROGRESS_STEP = 5;

    @BindView(R.id.image)
    ImageView vImage;
    @BindView(R.id.instrument)
    TextView vInstrument;
    @BindView(R.id.tuning)
    TextView vTuning;
    @BindView(R.id.meter)
    TuningMeterView vMeter;
    /**
     * Holds one inflated view_tuner_string per note; child i belongs to mNotes[i], and
     * getStringView depends on that.
     */
    @BindView(R.id.strings)
    ViewGroup vStringWrapper;

    private Instrument mInstrument;
    private String mTuningName;
    private Note[] mNotes;
    /**
     * Progress from 0 to 100 per string, parallel to mNotes; setTuning replaces it with a zeroed
     * array each time it runs.
     */
    private int[] mProgress;
    /**
     * Index of the string tapped by the user, or -1 while the page chooses the string by pitch.
     */
    private int mPickedIndex = -1;
    /**
     * Held so onDestroy can finish a prompt still on screen; stays null when the tutorial is not
     * shown.
     */
    private MaterialTapTargetPrompt tutorialPrompt;

    /**
     * Only raw pitch readings act; the start and silence callbacks leave the meter and progress
     * untouched.
     */
    private PitchEstimateEngine mEngine = new PitchEstimateEngine() {
        @Override
        public void onPitchStart(RawPitch raw) {
        }

        @Override
        public void onRaw(RawPitch raw) {
            onPitchDetected(raw.getPitch());
        }

        @Override
        public void onSilent(RawPitch raw) {
        }
    };

    private View.OnClickListener mOnStringClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the string index set in setTuning, boxed as an Integer.
            onStringClicked((Integer) v.getTag());
        }
    };

    /**
     * The first constant of each instrument's tuning enum is its standard tuning.
     */
    private static Tuning getStandardTuning(Instrument instrument) {
        // Any Instrument constant not listed falls to the default and gets the guitar's standard
        // tuning.
        switch (instrument) {
            case BANJO:
                return BanjoTuning.values()[0].content;
            case BASS:
                return BassTuning.values()[0].content;
            case BASS5:
                return Bass5StringTuning.values()[0].content;
            case BASS6:
                return Bass6StringTuning.values()[0].content;
            case CELLO:
                return CelloTuning.values()[0].content;
            case MANDOLIN:
                return MandolinTuning.values()[0].content;
            case UKULELE:
                return UkuleleTuning.values()[0].content;
            case VIOLA:
                return ViolaTuning.values()[0].content;
            case VIOLINE:
                return ViolinTuning.values()[0].content;
            case SANSHIN:
                return SanshinTuning.values()[0].content;
            default:
                return GuitarTuning.values()[0].content;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view to its container.
        View view = inflater.inflate(R.layout.fragment_instrument_tuner, container, false);
        // Binding fills the @BindView fields, which onViewCreated and setTuning use right after.
        ButterKnife.bind(this, view);

        App app = (App) getActivity().getApplication();
        app.logFirebassScreen(getClass().getSimpleName());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MainActivity opens this page directly at launch once the counter is not 0.
        int launchCounter = SharePrefHandler.getSharedPrefences().getInt(SharePrefHandler.INSTRUMENT_LAUNCH_COUNTER, 0);
        // Counted on every view creation, so a recreated page adds to it as well; apply updates
        // the in-memory value at once and writes to disk later.
        SharePrefHandler.getEditor().putInt(SharePrefHandler.INSTRUMENT_LAUNCH_COUNTER, launchCounter + 1).apply();

        // The stored int is an ordinal into Instrument.values(): the default 0 picks the first
        // constant, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        mInstrument = Instrument.values()[SharePrefHandler.getSharedPrefences().getInt(SharePrefHandler.DEFAULT_INSTRUMENT, 0)];
        vImage.setImageResource(mInstrument.drawableRes);
        vInstrument.setText(mInstrument.nameRes);

        // Each view creation starts from the standard tuning; a tuning returned by
        // AdjustTuningActivity lasts only for the current view.
        Tuning tuning = getStandardTuning(mInstrument);
        setTuning(tuning.name, tuning.notes);

        // Defaults to true, so the prompt shows on every visit until the listener in showTutorial
        // stores false.
        if (SharePrefHandler.getSharedPrefences().getBoolean(SharePrefHandler.SHOW_INSTRUMENT_TUNER_TUTORIAL, true)) {
            // Posted so the prompt finds the tuning view laid out.
            vTuning.post(new Runnable() {
                @Override
                public void run() {
                    showTutorial();
                }
            });
        }
    }

    /**
     * Shows the tuning's name and one progress button per note, all at progress 0 and none picked.
     */
    private void setTuning(String name, Note[] notes) {
        mTuningName = name;
        mNotes = notes;
        mProgress = new int[notes.length];
        // Cleared so a pick from the previous tuning can't index past the new, possibly shorter
        // note array.
        mPickedIndex = -1;
        vTuning.setText(name);

        // Emptied first so child i matches note i after the rebuild.
        vStringWrapper.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int id = 0; id < notes.length; id++) {
            // Inflated against the wrapper for its layout params but added explicitly below.
            View parent = inflater.inflate(R.layout.view_tuner_string, vStringWrapper, false);
            TextView noteText = parent.findViewById(R.id.note);
            noteText.setText(notes[id].note);
            View progressView = parent.findViewById(R.id.progress);
            // The index tag is what the shared click listener reads back.
            progressView.setTag(id);
            progressView.setOnClickListener(mOnStringClickListener);
            vStringWrapper.addView(parent);
        }
    }

    private TuningProgressView getStringView(int id) {
        // Assumes id is a valid child index and that the child's progress view is a
        // TuningProgressView; the generic findViewById casts on return.
        return vStringWrapper.getChildAt(id).findViewById(R.id.progress);
    }

    /**
     * The target is the picked string, else the tuning's note that findNoteInTunningByPitch chooses
     * (the nearest note itself when it shares its name with the closest string). A pitch within
     * half a percent of the target fills that string's progress.
     */
    private void onPitchDetected(float pitch) {
        int stringIndex;
        Note target;
        // A picked string fixes both the target note and the progress slot, whatever pitch
        // arrives.
        if (mPickedIndex >= 0) {
            stringIndex = mPickedIndex;
            target = mNotes[mPickedIndex];
        } else {
            // Auto mode: the progress slot is the index from linearSearchNote, while the meter and
            // the closeness test use the note findNoteInTunningByPitch returns, so the two need
            // not be the same note.
            stringIndex = SoundUtility.linearSearchNote(mNotes, pitch);
            target = SoundUtility.findNoteInTunningByPitch(mNotes, pitch,
                    mNotes[stringIndex].getNote(), SoundUtility.findNoteByPitch(pitch));
        }
        // The meter is placed by the target note's ordinal and the measured pitch.
        vMeter.setCurrentPitch(target.ordinal(), pitch);

        float closeness = SoundUtility.getCloseness(target.getFrequency(), pitch);
        // Both bounds are exclusive, and a full slot is skipped, so showComplete runs once per
        // string per tuning. With PROGRESS_STEP 5 a string goes 0, 5, …, 100 and completes on its
        // twentieth qualifying reading; Math.min caps any step that would overshoot.
        if (closeness > 99.5 && closeness < 100.5 && mProgress[stringIndex] < 100) {
            mProgress[stringIndex] = Math.min(100, mProgress[stringIndex] + PROGRESS_STEP);
            TuningProgressView stringView = getStringView(stringIndex);
            stringView.setProgress(mProgress[stringIndex]);
            if (mProgress[stringIndex] == 100) {
                stringView.showComplete();
            }
        }
    }

    /**
     * Picks the tapped string, or lets the page choose again when it was already picked, and plays
     * its note.
     */
    private void onStringClicked(int id) {
        // Toggle: with string 2 picked, tapping 2 gives -1 (auto) and tapping 3 gives 3.
        mPickedIndex = mPickedIndex == id ? -1 : id;
        // Every string view is updated, so at most one is selected, and none while mPickedIndex is
        // -1.
        for (int i = 0; i < vStringWrapper.getChildCount(); i++) {
            getStringView(i).setSelected(i == mPickedIndex);
        }
        // The note plays on every tap, unpicking included.
        SoundUtility.playSound(getContext(), mNotes[id].getMp3());
    }

    @OnClick(R.id.tuning)
    void onTuningClicked() {
        // The adjust screen starts from the current notes and name and reports back through
        // onActivityResult.
        AdjustTuningActivity.launch(this, mInstrument, mNotes, mTuningName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "notes" is a JSON array of Note names.
        if (requestCode == AdjustTuningActivity.REQUEST_TUNING && resultCode == Activity.RESULT_OK) {
            // Expects data carrying "name" and "notes" extras; setTuning then zeroes all progress
            // and clears the pick.
            setTuning(data.getStringExtra("name"), SoundUtility.getNoteFromString(data.getStringExtra("notes")));
        }
    }

    /**
     * Points at the tuning name; finishing or dismissing the prompt clears the flag.
     */
    private void showTutorial() {
        // Any exception while building or showing the prompt is printed and dropped; the flag
        // stays true, so the tutorial is tried again on the next view creation.
        try {
            tutorialPrompt = new MaterialTapTargetPrompt.Builder(getActivity()).setTarget(vTuning)
                    .setFocalColour(Color.TRANSPARENT)
                    .setPrimaryTextColour(Color.BLACK)
                    .setSecondaryTextColour(Color.BLACK)
                    .setBackgroundColour(getResources().getColor(R.color.tutorial_color))
                    .setPrimaryText(getString(R.string.tutorial_change_tuning))
                    .setSecondaryText(getString(R.string.tutorial_change_tuning_tip))
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                            // Other state changes leave the flag set.
                            if (state == MaterialTapTargetPrompt.STATE_DISMISSED
                                    || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                SharePrefHandler.getEditor().putBoolean(SharePrefHandler.SHOW_INSTRUMENT_TUNER_TUTORIAL, false).apply();
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts on each resume and pairs with the stops in onPause and preTransition.
        mEngine.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEngine.stop();
    }

    @Override
    public void preTransition() {
        // Stops the engine from the BaseAnimationFragment hook too, not only from onPause.
        mEngine.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes a prompt still attached to the activity, then flushes SoundUtility's media
        // players.
        if (tutorialPrompt != null)
            tutorialPrompt.finish();
        SoundUtility.flushMediaPlayers();
    }
}
