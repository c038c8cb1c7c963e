package com.beldelio.guitartuner.model.room;

import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.utility.SoundUtility;

/**
 * A tuning saved by the user: the instrument's enum name, a name, and the notes as a JSON array
 * of Note names such as ["E2","A2"]. Stored by CustomTuningDao_Impl in the CustomTuning table.
 */
public class CustomTuning {
    private long id;
    private String instrument;
    private String name;
    private String notes;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Note[] getNoteArray() {
        return SoundUtility.getNoteFromString(notes);
    }
}
