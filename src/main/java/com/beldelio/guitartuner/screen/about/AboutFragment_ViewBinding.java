/*
 * Connects AboutFragment to its layout: fills vVersion and routes taps on the tutorial and
 * feedback views to onTutorial and onFeedback. unbind undoes this once, clearing the field and
 * both listeners so the views and the fragment no longer reference each other.
 */
package com.beldelio.guitartuner.screen.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept only so that unbind can remove the listener.
   */
  private View tutorialClickView;
  private View feedbackClickView;

  /**
   * Binds the version text and the two buttons' click handlers; a missing id throws.
   */
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.vVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'vVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tutorial, "method 'onTutorial'");
    tutorialClickView = view;
    // The debouncing listener drops further clicks until the first has been handled, so a double
    // tap opens one tutorial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onFeedback'");
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vVersion = null;

    tutorialClickView.setOnClickListener(null);
    tutorialClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
  }
}
