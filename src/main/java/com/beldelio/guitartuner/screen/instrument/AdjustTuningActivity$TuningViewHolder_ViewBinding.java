/*
 * Looks up the four row views of a tuning list item inside a given view, stores them on the
 * holder's fields, and clears them again on unbind.
 */
package com.beldelio.guitartuner.screen.instrument;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class AdjustTuningActivity$TuningViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. Null afterwards marks the bindings as already cleared.
   */
  private AdjustTuningActivity.TuningViewHolder target;

  public AdjustTuningActivity$TuningViewHolder_ViewBinding(AdjustTuningActivity.TuningViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id raises an error that names the field.
    target.vRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'vRoot'", ViewGroup.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    target.vSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'vSubTitle'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'vImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdjustTuningActivity.TuningViewHolder target = this.target;
    // A second unbind call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRoot = null;
    target.vTitle = null;
    target.vSubTitle = null;
    target.vImage = null;
  }
}
