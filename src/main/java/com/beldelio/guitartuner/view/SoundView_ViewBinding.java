/*
 * Looks up a SoundView's image, name and container by id in the source view and stores them in its
 * package-visible fields, and unbind clears those fields again. Each lookup is typed to the
 * field's view class, and the quoted field name describes the field when a lookup fails.
 */
package com.beldelio.guitartuner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class SoundView_ViewBinding implements Unbinder {
  private SoundView target;

  public SoundView_ViewBinding(SoundView target) {
    this(target, target);
  }

  public SoundView_ViewBinding(SoundView target, View source) {
    this.target = target;

    target.imageButton = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageButton'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SoundView target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButton = null;
    target.nameView = null;
    target.container = null;
  }
}
