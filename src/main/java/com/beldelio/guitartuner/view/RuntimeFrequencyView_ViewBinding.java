/*
 * Looks up the three labels of a RuntimeFrequencyView by id in the source view and stores them in
 * its package-visible fields, and unbind clears those fields again. Each lookup is typed as
 * TextView, and the quoted field name describes the field when a lookup fails.
 */
package com.beldelio.guitartuner.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class RuntimeFrequencyView_ViewBinding implements Unbinder {
  private RuntimeFrequencyView target;

  public RuntimeFrequencyView_ViewBinding(RuntimeFrequencyView target) {
    this(target, target);
  }

  public RuntimeFrequencyView_ViewBinding(RuntimeFrequencyView target, View source) {
    this.target = target;

    target.vLeft = Utils.findRequiredViewAsType(source, R.id.left, "field 'vLeft'", TextView.class);
    target.vCenter = Utils.findRequiredViewAsType(source, R.id.center, "field 'vCenter'", TextView.class);
    target.vRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'vRight'", TextView.class);
  }

  @Override
  public void unbind() {
    RuntimeFrequencyView target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLeft = null;
    target.vCenter = null;
    target.vRight = null;
  }
}
