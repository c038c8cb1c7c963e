/*
 * Serves two needs: finding notes by frequency among the Note values, and playing short sounds
 * through cached MediaPlayers. Note searches pick the entry with the smallest absolute difference
 * in Hz. Players live in two static maps. One is keyed by resource id for playSound(context,
 * resid). The other is keyed by a resource-index string that prepareSound fills on a background
 * thread and playSound(context, resId, index) reuses, both locking on the class. It also probes
 * which microphone sample rates AudioRecord accepts and parses a tuning from a JSON array of note
 * names.
 */
package com.beldelio.guitartuner.utility;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;

import com.beldelio.guitartuner.constant.Note;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SoundUtility {
    private static HashMap<Integer,MediaPlayer> mediaPlayerHashMap = new HashMap<>();
    private static HashMap<String,MediaPlayer> mediaPlayerKeyHashMap = new HashMap<>();
    /**
     * Recursive search over notes sorted by rising frequency in the inclusive range start..end;
     * once at most two entries remain it returns the nearer, with ties going to end. With 82.41,
     * 110 and 146.83 Hz and a target of 100, middle 110 is above, so 0..1 remains and 110
     * (distance 10) beats 82.41 (17.59), giving 1.
     */
    private static int binarySearchNote(Note[] notes,int start,int end,float targetHz){
        int middle = (start + end) / 2;
        if(Math.abs(end - start) <= 1){
            float startDistance = Math.abs(notes[start].frequency - targetHz);
            float endDistance = Math.abs(notes[end].frequency - targetHz);
            if(startDistance < endDistance){
                return start;
            }
            return end;
        }
        if(notes[middle].frequency == targetHz){
            return middle;
        }
        if(notes[middle].frequency > targetHz){
            return binarySearchNote(notes,start,middle,targetHz);
        }else{
            return binarySearchNote(notes,middle + 1,end,targetHz);
        }
    }

    /**
     * Compares getNote() symbols, so notes in different octaves with the same symbol all match.
     */
    private static boolean containsNoteName(Note[] notes,String name){
        for(Note note : notes){
            if(note.getNote().equals(name))
                return true;
        }
        return false;
    }
    /**
     * Needs at least one note, as notes[0] seeds the search; the strict comparison keeps the first
     * of equally close notes. For a tuning of 82.41 and 110 Hz, 100 Hz gives index 1.
     */
    public static int linearSearchNote(Note[] notes,float targetHz){
        int closestIndex = 0;
        float closestDistance = Math.abs(notes[0].frequency - targetHz);
        for (int i = 1; i < notes.length; i++) {
            float distance = Math.abs(notes[i].frequency - targetHz);
            if(distance < closestDistance){
                closestDistance = distance;
                closestIndex = i;
            }
        }
        return closestIndex;
    }

    /**
     * Collects the note with this symbol from every octave, then keeps the one nearest targetHz; a
     * symbol with no match leaves the list empty and get(0) throws IndexOutOfBoundsException.
     */
    public static float findCloestPitchByNote(String noteSymbol,float targetHz) {
        List<Note> atTheSameNote = new ArrayList<>();
        for (Note note : Note.values()) {
            if (note.getNote().equals(noteSymbol)) {
                atTheSameNote.add(note);
            }
        }
        float closestDistance = Math.abs(atTheSameNote.get(0).frequency - targetHz);
        Note closestNote =  atTheSameNote.get(0);
        for (Note note : atTheSameNote) {
            float distance = Math.abs(note.frequency - targetHz);
            if(distance < closestDistance) {
                closestDistance = distance;
                closestNote = note;
            }
        }
        return closestNote.frequency;
    }

    public static Note findNoteInTunningByPitch(Note[] tunings,float targetPitchHz,String targetNoteSymble,Note nearestNote) {
        float error = 0.5f;
        // nearestNote wins when the tuning's closest note is that very note or when its symbol is
        // the one the caller targets; otherwise the answer is the tuning's closest note.
        int linearSearchNoteIndex = linearSearchNote(tunings,targetPitchHz);
        if (tunings[linearSearchNoteIndex].equals(nearestNote)) {
            return nearestNote;
        }
        if(targetNoteSymble.equals(nearestNote.getNote())) {
            return nearestNote;
        }

        if (targetNoteSymble.equals(tunings[linearSearchNoteIndex].getNote())) {
            return tunings[linearSearchNoteIndex];
        }

        if(Math.abs((targetPitchHz / nearestNote.getFrequency()) - 1) < error) {
            return tunings[linearSearchNoteIndex];
        }
        return tunings[linearSearchNoteIndex];
    }

    public static Note findNoteByPitch(float grainPitch){
        int indexByPitch = findNoteIndexByPitch(grainPitch);
        return Note.values()[indexByPitch];
    }
    public static Note findNoteByName(String name){
        for(Note note : Note.values()){
            // Matches the enum's toString form; no match gives null.
            if(note.toString().equals(name))
                return note;
        }
        return null;
    }

    public static int findNoteIndexByPitch(double grainPitch){
        int targetNoteIndex = 0;
        // Seeded with entry 0; only a strictly smaller difference moves the index, so the lowest
        // index wins a tie.
        double smallest_difference = Math.abs(Note.values()[0].frequency - grainPitch);
        for(int i = 0 ; i < Note.values().length;i++){
            if(Math.abs(Note.values()[i].frequency - grainPitch) <
                    smallest_difference){
                targetNoteIndex = i;
                smallest_difference = Math.abs(Note.values()[i].frequency - grainPitch);
            }
        }
        return targetNoteIndex;
    }

    public static int getMaxValidSampleRate(){
        // Rates are tried in rising order and the loop stops at the first one that gets a positive
        // buffer size from AudioRecord (errors come back negative), so this returns the lowest
        // supported rate, or 0 when none is.
        int rate = 0;
        int[] sampleRates = new int[]{8000, 11025, 16000, 22050,32000, 37800, 44056, 44100, 48000 };
        for (int sampleRate : sampleRates) {
            int buffSize = AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            if (buffSize > 0) {
                rate = sampleRate;
                break;
            }
        }
        return rate;
    }
    public static int getValidSampleRates() {
        // Same probe with a shorter list and the default channel configuration; -1 signals that no
        // rate was accepted.
        for (int rate : new int[] {8000, 11025, 16000, 22050, 44100}) {
            int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize > 0) {
                return rate;
            }
        }
        return -1;
    }

    public static void playSound(final Context context, final int resid) {
        try {
            // A cached player is stopped and prepared again so it replays from the start; if
            // prepare throws IOException the player is released and replaced by a fresh one.
            if (mediaPlayerHashMap.containsKey(resid)) {
                MediaPlayer mp = mediaPlayerHashMap.get(resid);
                try {
                    mp.stop();
                    mp.prepare();
                    mp.start();
                } catch (IOException e) {
                    mp.release();
                    mp = MediaPlayer.create(context, resid);
                    mp.start();
                    mediaPlayerHashMap.put(resid,mp);
                }
            } else {
                // MediaPlayer.create returns an already prepared player, so it can start at once;
                // if create returns null, start throws and the outer catch logs it.
                MediaPlayer mp = MediaPlayer.create(context, resid);
                mp.start();
                mediaPlayerHashMap.put(resid,mp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void flushMediaPlayers(){
        // Only the players keyed by resource id are released; the resource-index players in
        // mediaPlayerKeyHashMap are kept.
        Iterator<MediaPlayer> iterator = mediaPlayerHashMap.values().iterator();
        while(iterator.hasNext()){
            MediaPlayer mp = iterator.next();
            // A player in a bad state throws IllegalStateException on stop; it is still released,
            // and so are the rest.
            try{
                mp.stop();
            }catch (IllegalStateException e){
            }
            mp.release();
        }
        mediaPlayerHashMap.clear();
    }

    /**
     * Synchronized on the class, like the block in prepareSound: a beat whose player is still
     * being prepared either finds it in the map or creates its own, and prepareSound then skips
     * that key.
     */
    public static synchronized void playSound(final Context context, final int resId, final int index) {
        // This key format must match the one in prepareSound, or prepared players are never found.
        final String key = resId + "-" + index;
        try {
            if (mediaPlayerKeyHashMap.containsKey(key)) {
                MediaPlayer mp = mediaPlayerKeyHashMap.get(key);
                // Stopping and preparing rewinds the cached player, so every beat plays from the
                // beginning.
                mp.stop();
                mp.prepare();
                mp.start();
            } else {
                MediaPlayer mp = MediaPlayer.create(context, resId);
                mp.start();
                mediaPlayerKeyHashMap.put(key,mp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array of note names into Note values; a name with no matching note leaves null
     * in its slot, and malformed JSON yields an empty array.
     */
    public static Note[] getNoteFromString(String noteString){
        Note[] noteArray;
        try {
            JSONArray array = new JSONArray(noteString);
            noteArray = new Note[array.length()];
            for(int i =0 ;  i < array.length() ; i++){
                noteArray[i] = findNoteByName((String) array.get(i));
            }
            return noteArray;
        } catch (JSONException e) {
            noteArray = new Note[]{};
            e.printStackTrace();
            return noteArray;
        }
    }

    public static void prepareSound(final Context context, final int resid, final int index) {
        // A new thread per call keeps the caller from waiting on MediaPlayer.create, which
        // prepares the player before returning.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String key = resid + "-" + index;
                // An existing key is kept, so preparing the same beat twice creates no second
                // player. The lock is playSound's, so the two never both create one for a key.
                synchronized (SoundUtility.class) {
                    if (!mediaPlayerKeyHashMap.containsKey(key)) {
                        MediaPlayer mp = MediaPlayer.create(context, resid);
                        mediaPlayerKeyHashMap.put(key, mp);
                    }
                }
            }
        }).start();
    }

    /**
     * The ratio of the two frequencies as a percentage: a target of 440 Hz and a nearest of 436 Hz
     * give 99.09, and equal frequencies give 100.
     */
    public static float getCloseness(float targetFrequency, float nearestFrequency) {
        return (nearestFrequency / targetFrequency) * 100f;
    }
}
