/*
 * Connects a MetronomeCard.MetronomeViewHolder to its card layout. The constructor finds the
 * animation view, title and message by id and stores them in the holder's fields. It gives both
 * the animation view and the start view debounced click listeners that call the same onStart.
 * unbind may run only once: it nulls the fields and removes both listeners.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.lobby.widget.AnimImageView;

public class MetronomeCard$MetronomeViewHolder_ViewBinding implements Unbinder {
  private MetronomeCard.MetronomeViewHolder target;

  /**
   * Kept alongside vStart so unbind can remove both click listeners.
   */
  private View vAnim;

  private View vStart;

  public MetronomeCard$MetronomeViewHolder_ViewBinding(MetronomeCard.MetronomeViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.animView, "field 'vAnimView' and method 'onStart'");
    // The animation view is looked up once and used twice: it is cast into the field and also
    // serves as a click target.
    target.vAnimView = Utils.castView(view, R.id.animView, "field 'vAnimView'", AnimImageView.class);
    vAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStart();
      }
    });
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    target.vMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'vMessage'", TextView.class);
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
    MetronomeCard.MetronomeViewHolder target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAnimView = null;
    target.vTitle = null;
    target.vMessage = null;

    vAnim.setOnClickListener(null);
    vAnim = null;
    vStart.setOnClickListener(null);
    vStart = null;
  }
}
