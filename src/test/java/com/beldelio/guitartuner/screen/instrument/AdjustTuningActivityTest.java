/*
 * Tests the custom-tuning editor: opening it as the tuner page does, stepping string notes up and
 * down, saving through a naming dialog, and the list of tunings with swipe-to-delete and undo.
 * Before each test the DbManager singleton is reset and the tutorial flag is stored as false.
 * open() then builds the activity from the intent that launch() recorded. Helpers read the string
 * rows, the result intent and the stored tunings, and drive the list with hand-built touch events.
 * Results are checked both on the finishing activity's result and in the database, whose
 * asynchronous reads are polled.
 */
package com.beldelio.guitartuner.screen.instrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.constant.GuitarTuning;
import com.beldelio.guitartuner.constant.Instrument;
import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.manager.DbManager;
import com.beldelio.guitartuner.model.room.CustomTuning;
import com.beldelio.guitartuner.utility.SharePrefHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdjustTuningActivityTest {
    private AdjustTuningActivity activity;
    private RecyclerView list;

    @Before
    public void freshDatabaseNoTutorial() throws Exception {
        // DbManager is a process-wide singleton: give each test the database of its own app
        java.lang.reflect.Field instance = DbManager.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible. Writing null into the static field
        // (the null target means static) drops the instance an earlier test left behind.
        instance.setAccessible(true);
        instance.set(null, null);
        // The flag is stored before the activity is built, so every test starts from the same
        // preference.
        SharePrefHandler.getEditor().putBoolean(SharePrefHandler.SHOW_CUSTOM_TUNING_TUTORIAL, false).apply();
    }

    /** Opened as the tuner page opens it: launch() from the page, then the intent it started. */
    private void open(Instrument instrument, Note[] notes, String name) {
        // A plain set-up activity serves as the caller for launch(). Its recorded for-result
        // intent then builds the real activity, so the extras come from launch itself.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AdjustTuningActivity.launch(page, instrument, notes, name);
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(AdjustTuningActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.list);
        TestSupport.idleFor(100);
    }

    private String stringText(int index) {
        ViewGroup strings = activity.findViewById(R.id.container);
        // Reads the note text of the string row at that index in the container.
        return ((TextView) strings.getChildAt(index).findViewById(R.id.note)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The short idle lets posted work from the click run before the caller asserts.
        TestSupport.idleFor(10);
    }

    private String resultExtra(String key) {
        // Reads a string extra from the result the activity set before finishing.
        return shadowOf(activity).getResultIntent().getStringExtra(key);
    }

    private List<String> storedNames() {
        AtomicReference<List<CustomTuning>> found = new AtomicReference<>();
        // The subscription keeps the first emitted list. waitFor polls until it arrives, so no
        // emission fails the assertion, while an empty result comes back as an empty list.
        DbManager.getInstance().findCustomTuningByInstrument("GUITAR").subscribe(found::set);
        assertTrue(TestSupport.waitFor(() -> found.get() != null));
        List<String> names = new ArrayList<>();
        for (CustomTuning tuning : found.get())
            names.add(tuning.getName());
        return names;
    }

    @Test
    public void raisedStringSavedAsMineIsReturnedAndStored() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 500 ms length with no preparation delay, so the shadow
        // player can play it. The create listener collects each player's shadow, so the last one
        // belongs to the latest note.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(Instrument.GUITAR, GuitarTuning.STANDARD.content.notes, "Standard");
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("E", ((TextView) activity.findViewById(R.id.note)).getText().toString());

        // Raising the first string one step turns E2 into F2 in both the row and the large note
        // text. The preset array still holds E2, so editing leaves it unchanged.
        click(R.id.up);
        assertEquals("F", stringText(0));
        assertEquals("F", ((TextView) activity.findViewById(R.id.note)).getText().toString());
        assertEquals(Note.E2, GuitarTuning.STANDARD.content.notes[0]);
        ShadowMediaPlayer played = players.get(players.size() - 1);
        // The played source is the raw F2 resource, addressed by an android.resource URI built
        // from the package name and the resource id.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.f2),
                played.getDataSource());
        assertTrue(played.isReallyPlaying());

        // The notes now differ from the preset, so save asks for a name.
        shadowOf(activity).clickMenuItem(R.id.save);
        TestSupport.idleFor(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Mine");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Mine", resultExtra("name"));
        // The result holds the typed name and the notes as a JSON array of note names, with the
        // first string now F2.
        assertEquals("[\"F2\",\"A2\",\"D3\",\"G3\",\"B3\",\"E4\"]", resultExtra("notes"));
        // The insert is asynchronous, so the stored names are polled until "Mine" appears.
        assertTrue(TestSupport.waitFor(() -> storedNames().contains("Mine")));
    }

    @Test
    public void emptyNameIsRefused() {
        open(Instrument.GUITAR, GuitarTuning.STANDARD.content.notes, "Standard");
        // One step down makes the tuning differ so save shows the dialog. Confirming with the
        // field left empty keeps the dialog open with an error, the activity open and nothing
        // stored.
        click(R.id.down);
        shadowOf(activity).clickMenuItem(R.id.save);
        TestSupport.idleFor(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.editText)).getError());
        assertFalse(activity.isFinishing());
        assertTrue(storedNames().isEmpty());
    }

    @Test
    public void notesStopAtTheEndsAndAnUnchangedTuningReturnsWithoutDialog() {
        // Stepping G0 down and B5 up leaves both as they were, so these act as the ends of the
        // range.
        open(Instrument.BASS, new Note[]{Note.G0, Note.B5}, "Edges");
        click(R.id.down);
        assertEquals("G", stringText(0));
        ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(1).performClick();
        click(R.id.up);
        assertEquals("B", stringText(1));
        assertEquals("octave 5", ((TextView) activity.findViewById(R.id.octave)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.save);
        TestSupport.idleFor(10);
        // The notes equal the ones passed in, so save finishes at once with the original name and
        // no dialog.
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Edges", resultExtra("name"));
        assertEquals("[\"G0\",\"B5\"]", resultExtra("notes"));
    }

    /**
     * Inserts a guitar tuning directly and blocks until the insert completes, so the list loads it
     * on opening.
     */
    private void store(String name, String notes) {
        CustomTuning tuning = new CustomTuning();
        tuning.setInstrument("GUITAR");
        tuning.setName(name);
        tuning.setNotes(notes);
        AtomicBoolean done = new AtomicBoolean();
        DbManager.getInstance().insertCustomTuning(tuning).subscribe(() -> done.set(true));
        assertTrue(TestSupport.waitFor(done::get));
    }

    private String rowTitle(int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private void touch(int action, long down, float x, float y) {
        // Every event of one gesture shares the down time, which keeps them one touch sequence.
        // Recycling returns the event to the pool, and the 20 ms idle lets the list handle the
        // event.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        TestSupport.idleFor(20);
    }

    /** Drags the row at position across its width to the right. */
    private void swipe(int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's vertical middle, followed by four moves of a quarter width each and a release
        // one pixel past the full width. A 360 px row gives moves at 91, 181, 271 and 361.
        float y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 1, y);
        for (int step = 1; step <= 4; step++)
            touch(MotionEvent.ACTION_MOVE, down, 1 + step * row.getWidth() / 4f, y);
        touch(MotionEvent.ACTION_UP, down, 1 + row.getWidth(), y);
    }

    private void tap(View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Window positions are turned into list coordinates by subtracting the list's own window
        // position, and the touch lands at the view's centre.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        touch(MotionEvent.ACTION_UP, down, x, y);
    }

    @Test
    public void customTuningListedFirstIsDeletedBySwipeAndKeptByUndo() {
        store("Low", "[\"D2\",\"A2\",\"D3\",\"G3\",\"B3\",\"E4\"]");
        open(Instrument.GUITAR, GuitarTuning.STANDARD.content.notes, "Standard");
        // The stored tuning adds one row, seven to eight, and it is listed before the presets.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 8));
        TestSupport.idleFor(100);
        assertEquals("Low", rowTitle(0));
        assertEquals("Standard", rowTitle(1));
        // Tapping the custom row's title loads its notes, so the first string shows D.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title));
        assertEquals("D", stringText(0));

        // a preset does not move
        swipe(1);
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.undo).isShown());

        // swiped aside, then undone: the row and the stored tuning stay
        swipe(0);
        View undo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.undo);
        assertTrue(undo.isShown());
        tap(undo);
        // The 3.5 s idle runs any pending delayed removal. The count and the stored names show
        // that the undo cancelled it.
        TestSupport.idleFor(3500);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("[Low]", storedNames().toString());

        // swiped aside and left: dismissed after the delay and deleted
        swipe(0);
        TestSupport.idleFor(3500);
        // Once the delay passes the row goes, leaving seven, and the database no longer holds the
        // tuning.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7));
        assertTrue(storedNames().isEmpty());
    }
}
