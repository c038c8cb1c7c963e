/*
 * Binds the title TextView of an InstrumentTunerCard.ViewHolder, the holder for one grid cell, by
 * id in the constructor, and clears it again in unbind, which throws if called a second time.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class InstrumentTunerCard$ViewHolder_ViewBinding implements Unbinder {
  private InstrumentTunerCard.ViewHolder target;

  public InstrumentTunerCard$ViewHolder_ViewBinding(InstrumentTunerCard.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the layout has no title view of type TextView.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    InstrumentTunerCard.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
  }
}
