/*
 * The activity uses the one-argument constructor, which searches the whole window; the
 * two-argument form takes any root view. The binding keeps the two clickable views only so that
 * unbind can detach their listeners, and a second unbind throws.
 */
package com.beldelio.guitartuner.screen.instrument;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

/**
 * Binds AdjustTuningActivity's views and the up and down clicks. A missing required view or a
 * wrong type throws.
 */
public class AdjustTuningActivity_ViewBinding implements Unbinder {
  private AdjustTuningActivity target;

  private View viewUp;

  private View viewDown;

  public AdjustTuningActivity_ViewBinding(AdjustTuningActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content and toolbar
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public AdjustTuningActivity_ViewBinding(final AdjustTuningActivity target, View source) {
    this.target = target;

    View view;
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    // The field vStringWrapper is bound to the id container.
    target.vStringWrapper = Utils.findRequiredViewAsType(source, R.id.container, "field 'vStringWrapper'", ViewGroup.class);
    target.vNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'vNote'", TextView.class);
    target.vOctave = Utils.findRequiredViewAsType(source, R.id.octave, "field 'vOctave'", TextView.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'vImage'", ImageView.class);
    // Up is both a field and a click target, so it is looked up once, then cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.up, "field 'vUp' and method 'onUpPressed'");
    target.vUp = Utils.castView(view, R.id.up, "field 'vUp'", ImageButton.class);
    viewUp = view;
    // Clicks are debounced: a second tap before the first is handled is dropped, so a fast double
    // tap yields one onUpPressed call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpPressed();
      }
    });
    target.vArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'vArrow'", ImageView.class);
    target.vEditPanel = Utils.findRequiredViewAsType(source, R.id.edit_panel, "field 'vEditPanel'", ViewGroup.class);
    // Down has only the click handler and no field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.down, "method 'onDownPressed'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AdjustTuningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vToolbar = null;
    target.vStringWrapper = null;
    target.vNote = null;
    target.vOctave = null;
    target.vList = null;
    target.vImage = null;
    target.vUp = null;
    target.vArrow = null;
    target.vEditPanel = null;

    // Listeners are removed as well as the references, so a late click cannot reach the released
    // activity.
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
  }
}
