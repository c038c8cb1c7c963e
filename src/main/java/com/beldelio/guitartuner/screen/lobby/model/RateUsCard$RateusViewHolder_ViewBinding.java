/*
 * Attaches a RateUsCard.RateusViewHolder to its layout. The title and message views go into the
 * holder's fields, and the good and bad views each get a debounced click listener that calls
 * onGood or onBad. unbind can run only once: it nulls both fields and removes both listeners,
 * which is the only reason the two view references are kept.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class RateUsCard$RateusViewHolder_ViewBinding implements Unbinder {
  private RateUsCard.RateusViewHolder target;

  private View vGood;

  private View vBad;

  public RateUsCard$RateusViewHolder_ViewBinding(RateUsCard.RateusViewHolder target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    target.vMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'vMessage'", TextView.class);
    View view;
    // Each view gets its own listener, so good and bad reach different methods.
    view = Utils.findRequiredView(source, R.id.good, "method 'onGood'");
    vGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.bad, "method 'onBad'");
    vBad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBad();
      }
    });
  }

  @Override
  public void unbind() {
    RateUsCard.RateusViewHolder target = this.target;
    // Throws on repeat calls, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
    target.vMessage = null;

    vGood.setOnClickListener(null);
    vGood = null;
    vBad.setOnClickListener(null);
    vBad = null;
  }
}
