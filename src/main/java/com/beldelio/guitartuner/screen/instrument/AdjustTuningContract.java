package com.beldelio.guitartuner.screen.instrument;

import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.screen.BasePresenter;
import com.beldelio.guitartuner.screen.BaseView;

/**
 * Contract between the adjust tuning screen and its presenter. A string is addressed by its index
 * in the tuning, which is also the tag of its string view.
 */
public interface AdjustTuningContract {

    public interface Presenter extends BasePresenter {
        void changeTuning(String name, Note[] notes);

        void downNoteAtPosition();

        void editNote(android.view.View view);

        String getNewNoteJson();

        String getTuningName();

        void jobComplete();

        void saveTuning(String name);

        void upNoteAtPosition();
    }

    public interface View extends BaseView<Presenter> {
        void clearNoteSelection();

        void clickFirstNote();

        void finishWithResultOK();

        void initViews();

        void playSound(Note note);

        void setupStringViews(Note[] notes, boolean needAnimation);

        void showEditPannel(android.view.View view, boolean visible);

        void showNoteSelected(int id, boolean isSelected);

        void showNoteSelected(android.view.View view, boolean isSelected);

        void showPanelContent(Note note);

        void showPurchaseTips();

        void showSaveCustomTuningDialog();

        void showTutorials();
    }
}
