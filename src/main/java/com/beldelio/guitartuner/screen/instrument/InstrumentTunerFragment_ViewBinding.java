/*
 * Does the work ButterKnife.bind sets up for InstrumentTunerFragment: the constructor looks up
 * each required view in the inflated layout, casts it and stores it in the fragment's fields, and
 * unbind later clears them. A missing or wrongly typed view makes the Utils lookup fail during
 * binding.
 */
package com.beldelio.guitartuner.screen.instrument;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.view.TuningMeterView;

/**
 * Wires the instrument, tuning, meter and string container into the fragment; the tuning name is
 * also the click target for onTuningClicked.
 */
public class InstrumentTunerFragment_ViewBinding implements Unbinder {
  private InstrumentTunerFragment target;

  /**
   * Kept so unbind can detach the click listener from the tuning view.
   */
  private View tuningClickView;

  public InstrumentTunerFragment_ViewBinding(final InstrumentTunerFragment target, View source) {
    this.target = target;

    View view;
    target.vImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'vImage'", ImageView.class);
    target.vInstrument = Utils.findRequiredViewAsType(source, R.id.instrument, "field 'vInstrument'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tuning, "field 'vTuning' and method 'onTuningClicked'");
    target.vTuning = Utils.castView(view, R.id.tuning, "field 'vTuning'", TextView.class);
    tuningClickView = view;
    // DebouncingOnClickListener drops further clicks until a posted reset, so rapid taps call
    // onTuningClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTuningClicked();
      }
    });
    target.vMeter = Utils.findRequiredViewAsType(source, R.id.meter, "field 'vMeter'", TuningMeterView.class);
    target.vStringWrapper = Utils.findRequiredViewAsType(source, R.id.strings, "field 'vStringWrapper'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    InstrumentTunerFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImage = null;
    target.vInstrument = null;
    target.vTuning = null;
    target.vMeter = null;
    target.vStringWrapper = null;

    tuningClickView.setOnClickListener(null);
    tuningClickView = null;
  }
}
