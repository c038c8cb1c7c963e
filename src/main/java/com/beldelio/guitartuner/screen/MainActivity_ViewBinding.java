/*
 * Connects MainActivity's layout to its fields and click handlers. The constructor looks up each
 * required view in source and stores the drawer, navigation view, balloon and upgrade button into
 * the activity's fields. It also attaches listeners that forward clicks to onBalloon,
 * onDonateClick and onPick. The clickable views are kept in fields so unbind can detach their
 * listeners later, and unbind clears the same activity fields and can run only once.
 */
package com.beldelio.guitartuner.screen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.beldelio.guitartuner.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296344;

  private View view2131296358;

  private View view2131296550;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    // The balloon is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.balloon, "field 'vBalloon' and method 'onBalloon'");
    target.vBalloon = Utils.castView(view, R.id.balloon, "field 'vBalloon'", ImageView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBalloon();
      }
    });
    // Repeat clicks in quick succession are filtered by the debouncing listener before reaching
    // onDonateClick.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'vUpgrade' and method 'onDonateClick'");
    target.vUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'vUpgrade'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonateClick();
      }
    });
    // The pick view has a handler but no activity field, so it is held only here.
    view = Utils.findRequiredView(source, R.id.pick, "method 'onPick'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.navigationView = null;
    target.vBalloon = null;
    target.vUpgrade = null;

    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
  }
}
