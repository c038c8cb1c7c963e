/*
 * Forwards clicks on the ok and exit views of PermissionRequestActivity to its onOk and onExit
 * methods. Neither view is stored in the activity; this object keeps both so unbind can remove
 * their listeners. A repeat unbind throws once the target is cleared.
 */
package com.beldelio.guitartuner.screen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class PermissionRequestActivity_ViewBinding implements Unbinder {
  private PermissionRequestActivity target;

  private View view2131296538;

  private View view2131296423;

  public PermissionRequestActivity_ViewBinding(PermissionRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionRequestActivity_ViewBinding(final PermissionRequestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the view instead of returning null.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOk'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExit'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
