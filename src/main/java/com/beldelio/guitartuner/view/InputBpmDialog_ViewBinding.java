/*
 * Connects InputBpmDialog's vValue field to the EditText with id value in the given view, and
 * clears that field again on unbind.
 */
package com.beldelio.guitartuner.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class InputBpmDialog_ViewBinding implements Unbinder {
  private InputBpmDialog target;

  public InputBpmDialog_ViewBinding(InputBpmDialog target, View source) {
    this.target = target;

    // Fails if the view is missing or not an EditText, naming the field in the message.
    target.vValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'vValue'", EditText.class);
  }

  @Override
  public void unbind() {
    InputBpmDialog target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vValue = null;
  }
}
