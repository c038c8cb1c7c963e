/*
 * Binds the message, title and switch views of a WelcomeCard.WelcomeViewHolder by id into its
 * fields in the constructor. Unlike the other cards' bindings it attaches no click listeners, so
 * unbind only nulls the three fields, and a second unbind throws.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class WelcomeCard$WelcomeViewHolder_ViewBinding implements Unbinder {
  private WelcomeCard.WelcomeViewHolder target;

  public WelcomeCard$WelcomeViewHolder_ViewBinding(WelcomeCard.WelcomeViewHolder target,
      View source) {
    this.target = target;

    target.vMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'vMessage'", TextView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    // The switch must be a SwitchCompat; a view of another type under that id makes the lookup
    // fail.
    target.vSwitch = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'vSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    WelcomeCard.WelcomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMessage = null;
    target.vTitle = null;
    target.vSwitch = null;
  }
}
