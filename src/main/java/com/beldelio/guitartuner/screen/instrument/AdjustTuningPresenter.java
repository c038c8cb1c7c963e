package com.beldelio.guitartuner.screen.instrument;

import android.view.View;

import com.beldelio.guitartuner.constant.Instrument;
import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.manager.DbManager;
import com.beldelio.guitartuner.model.room.CustomTuning;
import com.beldelio.guitartuner.utility.SharePrefHandler;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * Keeps the chosen tuning and an edited copy of its notes. The edited copy is what the screen
 * shows, plays, saves and returns; the chosen notes tell whether anything was changed.
 */
public class AdjustTuningPresenter implements AdjustTuningContract.Presenter {
    private AdjustTuningContract.View mView;
    private Instrument mInstrument;
    private Note[] mNotes;
    private Note[] mNewNotes;
    private String mTuningName;
    private int mSelectedPosition;

    public AdjustTuningPresenter(AdjustTuningContract.View view, Instrument instrument, Note[] notes, String tuningName) {
        this.mView = view;
        this.mInstrument = instrument;
        this.mNotes = notes;
        // A copy, so the caller's array is never changed by the edits
        this.mNewNotes = notes.clone();
        this.mTuningName = tuningName;
        this.mView.setPresenter(this);
    }

    /**
     * Sets the screen up with the first string selected; the tutorial runs until its last step
     * clears SHOW_CUSTOM_TUNING_TUTORIAL.
     */
    @Override
    public void start() {
        mView.initViews();
        mView.setupStringViews(mNewNotes, true);
        mView.clickFirstNote();
        if (SharePrefHandler.getSharedPrefences().getBoolean(SharePrefHandler.SHOW_CUSTOM_TUNING_TUTORIAL, true)) {
            mView.showTutorials();
        }
    }

    @Override
    public void changeTuning(String name, Note[] notes) {
        mTuningName = name;
        mNotes = notes;
        mNewNotes = notes.clone();
        mView.setupStringViews(mNewNotes, true);
        mView.clickFirstNote();
    }

    /**
     * The tapped view's tag is its string index, as set by setupStringViews.
     */
    @Override
    public void editNote(View view) {
        mSelectedPosition = (int) view.getTag();
        mView.clearNoteSelection();
        mView.showNoteSelected(view, true);
        mView.showEditPannel(view, true);
        mView.showPanelContent(mNewNotes[mSelectedPosition]);
        mView.playSound(mNewNotes[mSelectedPosition]);
    }

    @Override
    public void upNoteAtPosition() {
        moveNoteAtPosition(1);
    }

    @Override
    public void downNoteAtPosition() {
        moveNoteAtPosition(-1);
    }

    /**
     * Moves the selected string by the given number of semitones. Past G0 or B5 nothing changes.
     */
    private void moveNoteAtPosition(int step) {
        int index = mNewNotes[mSelectedPosition].ordinal() + step;
        if (index < 0 || index >= Note.values().length)
            return;
        mNewNotes[mSelectedPosition] = Note.values()[index];
        mView.setupStringViews(mNewNotes, false);
        mView.showNoteSelected(mSelectedPosition, true);
        mView.showPanelContent(mNewNotes[mSelectedPosition]);
        mView.playSound(mNewNotes[mSelectedPosition]);
    }

    /**
     * An unchanged tuning goes back as it is; an edited one is offered for saving first.
     */
    @Override
    public void jobComplete() {
        if (Arrays.equals(mNotes, mNewNotes)) {
            mView.finishWithResultOK();
        } else {
            mView.showSaveCustomTuningDialog();
        }
    }

    @Override
    public void saveTuning(String name) {
        mTuningName = name;
        CustomTuning customTuning = new CustomTuning();
        customTuning.setInstrument(mInstrument.name());
        customTuning.setName(name);
        customTuning.setNotes(getNewNoteJson());
        DbManager.getInstance().insertCustomTuning(customTuning)
                .subscribe(() -> {}, Throwable::printStackTrace);
    }

    /**
     * The edited notes as a JSON array of Note names, e.g. ["E2","A2","D3","G3","B3","E4"].
     */
    @Override
    public String getNewNoteJson() {
        JSONArray jsonArray = new JSONArray();
        for (Note note : mNewNotes)
            jsonArray.put(note.toString());
        return jsonArray.toString();
    }

    @Override
    public String getTuningName() {
        return mTuningName;
    }
}
