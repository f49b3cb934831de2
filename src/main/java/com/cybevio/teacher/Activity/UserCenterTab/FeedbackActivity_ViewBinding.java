/*
 * Connects a FeedbackActivity to its views. The one-argument constructor uses the window's decor
 * view as the lookup root. The two-argument constructor finds the character-count TextView and
 * makes the submit view call SubmitContent through a debouncing click listener. It also gathers
 * the content and contacts EditTexts into mEditList in that order. unbind undoes all of this and
 * may be called only once per binding.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Holds the submit view so unbind can detach its click listener.
   */
  private View view2131755203;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mContentNum = Utils.findRequiredViewAsType(source, R.id.content_num, "field 'mContentNum'", TextView.class);
    view2131755203 = Utils.findRequiredView(source, R.id.submit, "method 'SubmitContent'");
    view2131755203.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SubmitContent(p0);
      }
    });
    target.mEditList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.content, "field 'mEditList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mEditList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentNum = null;
    target.mEditList = null;

    // The anonymous listener captures target, so removing it stops the submit view from keeping
    // the activity reachable after unbind.
    view2131755203.setOnClickListener(null);
    view2131755203 = null;
  }
}
