/*
 * Metronome screen where a seek bar, a bpm label with an input dialog, a tempo spinner and a play
 * button drive a MeasureTempoView. The bpm and the tempo type are kept in shared preferences. A
 * bpm or tempo-type change stops the view (the bar only if playing) and calls prepareTempo with
 * the TEMPO at the stored spinner position and the current bpm. The play button and releasing the
 * seek bar then call start. Playback also stops on pause, before transitions and when the bpm
 * dialog opens.
 */
package com.beldelio.guitartuner.screen.metronome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.BaseAnimationFragment;
import com.beldelio.guitartuner.screen.metronome.model.TEMPO;
import com.beldelio.guitartuner.screen.metronome.widget.MeasureTempoView;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.beldelio.guitartuner.utility.SoundUtility;
import com.beldelio.guitartuner.view.InputBpmDialog;

public class NewMetronomeFragment extends BaseAnimationFragment {

    public static final int MIN_TEMPO = 20;
    public static final int MAX_TEMPO = 250;

    @BindView(R.id.seekbar)
    SeekBar vSeekbar;
    @BindView(R.id.measure_view)
    MeasureTempoView vMeasureTempoView;
    @BindView(R.id.spinner)
    Spinner vSpinner;
    @BindView(R.id.play)
    ImageButton vPlay;
    @BindView(R.id.bpm)
    TextView vBpm;

    /**
     * Maps progress 0..1000 linearly onto 20..250 bpm with integer truncation. For example, 500
     * gives 500*230/1000+20 = 135, and 1000 gives 250.
     */
    private int seekBarValueToBpm(int seekBarValue) {
        return seekBarValue * (MAX_TEMPO - MIN_TEMPO) / 1000 + MIN_TEMPO;
    }

    private void setSeekBarValue(int bpm) {
        // The inverse of seekBarValueToBpm, rounded up so that the progress maps back to the same
        // bpm: 72 gives 227, which maps back to 72 (truncating to 226 would give 71).
        vSeekbar.setProgress(((bpm - MIN_TEMPO) * 1000 + MAX_TEMPO - MIN_TEMPO - 1) / (MAX_TEMPO - MIN_TEMPO));
        vBpm.setText(String.format("%d ", bpm));
    }

    /**
     * start and stop keep the play button's selected state in step with the view.
     */
    private void start() {
        vMeasureTempoView.play();
        vPlay.setSelected(true);
    }

    private void stop() {
        vMeasureTempoView.stop();
        vPlay.setSelected(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_metronome_new, container, false);
        ButterKnife.bind(this, view);

        // Casts the hosting activity's Application to App, so the fragment must be attached to an
        // activity here.
        App app = (App) getActivity().getApplication();
        app.logFirebassScreen(getClass().getSimpleName());

        return view;
    }

    @Override
    public void preTransition() {
        stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This 0..1000 range must match the 1000 used in both conversion methods.
        vSeekbar.setMax(1000);
        vSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label and save the bpm. setSeekBarValue moves the bar
                // programmatically and sets the label itself.
                if (fromUser) {
                    vBpm.setText(String.format("%d ", seekBarValueToBpm(progress)));
                    SharePrefHandler.getEditor(getContext()).putInt(SharePrefHandler.SAVED_TEMPO_SPEED, seekBarValueToBpm(progress)).apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The stored type, default 3, is a spinner position used as a TEMPO ordinal.
                int type = SharePrefHandler.getSharedPrefences(getContext())
                        .getInt(SharePrefHandler.SAVED_TEMPO_TYPE, 3);

                if (vMeasureTempoView.isPlaying()) {
                    vMeasureTempoView.stop();
                    vMeasureTempoView.prepareTempo(TEMPO.values()[type],
                            seekBarValueToBpm(seekBar.getProgress()));
                } else {
                    vMeasureTempoView.prepareTempo(TEMPO.values()[type],
                            seekBarValueToBpm(seekBar.getProgress()));
                }

                // Releasing the bar always starts playback, even if it was stopped before the
                // drag; start() also marks the play button as playing.
                start();
            }
        });

        // Runs before setSelection below, so the spinner callback reads the saved bpm back from
        // the bar.
        setSeekBarValue(SharePrefHandler.getSharedPrefences(getContext())
                .getInt(SharePrefHandler.SAVED_TEMPO_SPEED, 72));

        vSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Spinner positions are used directly as TEMPO ordinals, so the spinner entries
                // must follow the enum's order.
                TEMPO tempo = TEMPO.values()[position];

                // Changing the tempo type stops playback; it resumes on play or on seek-bar
                // release.
                stop();
                vMeasureTempoView.prepareTempo(tempo, seekBarValueToBpm(vSeekbar.getProgress()));

                SharePrefHandler.getEditor(getContext()).putInt(SharePrefHandler.SAVED_TEMPO_TYPE, position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        int type = SharePrefHandler.getSharedPrefences(getContext()).getInt(SharePrefHandler.SAVED_TEMPO_TYPE, 3);
        // Selecting the stored position lets onItemSelected above prepare the view the first time.
        // It also stores the same position again.
        vSpinner.setSelection(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SoundUtility.flushMediaPlayers();
    }

    @OnClick(R.id.bpm)
    void onBpmClicked() {
        // The dialog opens with the saved bpm.
        InputBpmDialog.create(SharePrefHandler.getSharedPrefences(getContext())
                .getInt(SharePrefHandler.SAVED_TEMPO_SPEED, 72), new InputBpmDialog.InputBpmListener() {
            @Override
            public void onValueChanged(int newValue) {
                // setSeekBarValue on the next line rewrites the label in its "%d " form.
                vBpm.setText(String.valueOf(newValue));
                setSeekBarValue(newValue);
                SharePrefHandler.getEditor(getContext()).putInt(SharePrefHandler.SAVED_TEMPO_SPEED, newValue).apply();

                int type = SharePrefHandler.getSharedPrefences(getContext())
                        .getInt(SharePrefHandler.SAVED_TEMPO_TYPE, 3);
                vMeasureTempoView.stop();
                // Prepares with the typed value itself rather than the bar's mapped value, and
                // does not restart playback.
                vMeasureTempoView.prepareTempo(TEMPO.values()[type], newValue);
            }
        }).show(getFragmentManager(), "");

        // Runs right after show, so playback is already stopped while the dialog is open.
        stop();
    }

    @OnClick(R.id.play)
    void onPlay() {
        // Toggles on the view's own playing state rather than on the button's selected flag.
        if (vMeasureTempoView.isPlaying()) {
            stop();
        } else {
            start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Guarded by isPlaying, unlike preTransition, which calls stop unconditionally.
        if (vMeasureTempoView.isPlaying()) {
            stop();
        }
    }
}
