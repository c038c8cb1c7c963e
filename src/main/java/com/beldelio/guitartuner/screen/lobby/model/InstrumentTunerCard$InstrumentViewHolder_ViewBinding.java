/*
 * Connects an InstrumentTunerCard.InstrumentViewHolder to its card layout. The constructor finds
 * the title text and the instrument grid by id and stores them in the holder's fields. It also
 * gives the start view a debounced click listener that calls the holder's onStart. unbind may run
 * only once: it clears those fields and removes the listener, so the holder no longer refers to
 * the views.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.view.FixedHightGridView;

public class InstrumentTunerCard$InstrumentViewHolder_ViewBinding implements Unbinder {
  private InstrumentTunerCard.InstrumentViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the start view.
   */
  private View vStart;

  public InstrumentTunerCard$InstrumentViewHolder_ViewBinding(InstrumentTunerCard.InstrumentViewHolder target,
      View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    target.vGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'vGrid'", FixedHightGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start, "method 'onStart'");
    vStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStart();
      }
    });
  }

  @Override
  public void unbind() {
    InstrumentTunerCard.InstrumentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
    target.vGrid = null;

    vStart.setOnClickListener(null);
    vStart = null;
  }
}
