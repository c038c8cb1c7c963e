package com.beldelio.guitartuner.constant;

/**
 * A named set of string notes, lowest-numbered string first; the description lists the notes.
 */
public class Tuning {
    public final String name;
    public final String description;
    public final Note[] notes;

    public Tuning(String name, Note... notes) {
        this.name = name;
        this.notes = notes;
        StringBuilder description = new StringBuilder();
        for (Note note : notes) {
            description.append(description.length() == 0 ? "" : " ").append(note.name());
        }
        this.description = description.toString();
    }
}
