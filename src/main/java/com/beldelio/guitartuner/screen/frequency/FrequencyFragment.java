package com.beldelio.guitartuner.screen.frequency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.model.PitchEstimateEngine;
import com.beldelio.guitartuner.model.RawPitch;
import com.beldelio.guitartuner.screen.BaseAnimationFragment;
import com.beldelio.guitartuner.utility.SoundUtility;
import com.beldelio.guitartuner.view.PitchIndicatorView;
import com.beldelio.guitartuner.view.RuntimeFrequencyView;
import com.beldelio.guitartuner.view.WaveView;

/**
 * Live pitch in Hz, the nearest note with its neighbours, the Hz scale around that note and the
 * pitch over time. Listens only while resumed.
 */
public class FrequencyFragment extends BaseAnimationFragment {

    @BindView(R.id.pitch)
    TextView vPitch;
    @BindView(R.id.runtime_frequency)
    RuntimeFrequencyView vRuntimeFrequency;
    @BindView(R.id.pitch_indicator)
    PitchIndicatorView vPitchIndicator;
    @BindView(R.id.wave)
    WaveView vWave;

    private final PitchEstimateEngine engine = new PitchEstimateEngine() {
        @Override
        public void onPitchStart(RawPitch raw) {
            // A start is judged on the window's loudest sample but carries the newest one; as a tone
            // dies away that one has no pitch, and the indicator stays hidden.
            if (raw.getPitch() > 0)
                vPitchIndicator.hideIndicator(false);
        }

        @Override
        public void onRaw(RawPitch raw) {
            float pitch = raw.getPitch();
            vPitch.setText(getString(R.string.frequency_hz, pitch));
            vRuntimeFrequency.setCurrentPitch(pitch);
            vPitchIndicator.setCenterPitch(SoundUtility.findNoteByPitch(pitch).frequency);
            vPitchIndicator.setCurrentPitch(pitch);
        }

        @Override
        public void onSilent(RawPitch raw) {
            vPitchIndicator.hideIndicator(true);
        }
    };

    private void start() {
        engine.start();
        vWave.start();
    }

    private void stop() {
        engine.stop();
        vWave.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frequency, container, false);
        ButterKnife.bind(this, view);

        App app = (App) getActivity().getApplication();
        app.logFirebassScreen(getClass().getSimpleName());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // More than six values, as the wave's smoothing needs; one new value every 500 ms.
        vWave.prepare(16, 500, new WaveView.WaveViewListener() {
            @Override
            public WaveView.PitchNode offerItem() {
                return new WaveView.PitchNode(engine.getInstantPitchInHz());
            }
        });
    }

    @Override
    public void preTransition() {
        stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        start();
    }

    @Override
    public void onPause() {
        super.onPause();
        stop();
    }
}
