/*
 * Fills FrequencyFragment's four view fields from its layout; unbind clears them.
 */
package com.beldelio.guitartuner.screen.frequency;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.view.PitchIndicatorView;
import com.beldelio.guitartuner.view.RuntimeFrequencyView;
import com.beldelio.guitartuner.view.WaveView;

public class FrequencyFragment_ViewBinding implements Unbinder {
  private FrequencyFragment target;

  /**
   * Binding throws if an id is missing from the layout or has another view type.
   */
  public FrequencyFragment_ViewBinding(FrequencyFragment target, View source) {
    this.target = target;

    target.vPitch = Utils.findRequiredViewAsType(source, R.id.pitch, "field 'vPitch'", TextView.class);
    target.vRuntimeFrequency = Utils.findRequiredViewAsType(source, R.id.runtime_frequency, "field 'vRuntimeFrequency'", RuntimeFrequencyView.class);
    target.vPitchIndicator = Utils.findRequiredViewAsType(source, R.id.pitch_indicator, "field 'vPitchIndicator'", PitchIndicatorView.class);
    // FrequencyFragment prepares vWave with its pitch source in onViewCreated, so this binding
    // must already have run.
    target.vWave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'vWave'", WaveView.class);
  }

  @Override
  public void unbind() {
    FrequencyFragment target = this.target;
    // The target reference is the guard: once it is cleared, a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, the fragment's pitch callbacks would hit null fields, so listening
    // must have stopped before this runs.
    target.vPitch = null;
    target.vRuntimeFrequency = null;
    target.vPitchIndicator = null;
    target.vWave = null;
  }
}
