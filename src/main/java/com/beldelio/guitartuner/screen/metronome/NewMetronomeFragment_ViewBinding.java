/*
 * Connects NewMetronomeFragment's five view fields to views found by id under the given root.
 * Clicks on the bpm label and play button are routed to onBpmClicked and onPlay through
 * ButterKnife's debouncing listener. unbind reverses this once by clearing the fields and removing
 * both click listeners; a second call throws.
 */
package com.beldelio.guitartuner.screen.metronome;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.metronome.widget.MeasureTempoView;

public class NewMetronomeFragment_ViewBinding implements Unbinder {
  private NewMetronomeFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View bpmClickView;
  private View playClickView;

  public NewMetronomeFragment_ViewBinding(final NewMetronomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id. castView then
    // checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.bpm, "field 'vBpm' and method 'onBpmClicked'");
    target.vBpm = Utils.castView(view, R.id.bpm, "field 'vBpm'", TextView.class);
    bpmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBpmClicked();
      }
    });
    target.vSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'vSeekbar'", SeekBar.class);
    target.vMeasureTempoView = Utils.findRequiredViewAsType(source, R.id.measure_view, "field 'vMeasureTempoView'", MeasureTempoView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'vPlay' and method 'onPlay'");
    target.vPlay = Utils.castView(view, R.id.play, "field 'vPlay'", ImageButton.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    target.vSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'vSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    NewMetronomeFragment target = this.target;
    // Nulling target on the first unbind makes any repeated call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBpm = null;
    target.vSeekbar = null;
    target.vMeasureTempoView = null;
    target.vPlay = null;
    target.vSpinner = null;

    bpmClickView.setOnClickListener(null);
    bpmClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
  }
}
