/*
 * Binds MessageFragment to its inflated view. It stores the notice dot TextView into mNoticePoint
 * and sends clicks on the contacts, notice and opinion_email items to ItemOnClick, keeping each
 * clicked view in a field. unbind clears the fragment field and those click listeners, and throws
 * IllegalStateException if called a second time.
 */
package com.cybevio.teacher.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View view2131755231;

  private View view2131755430;

  private View view2131755432;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming mNoticePoint if notice_point is missing from the layout or is
    // not a TextView.
    target.mNoticePoint = Utils.findRequiredViewAsType(source, R.id.notice_point, "field 'mNoticePoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contacts, "method 'ItemOnClick'");
    view2131755231 = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so one quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice, "method 'ItemOnClick'");
    view2131755430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opinion_email, "method 'ItemOnClick'");
    view2131755432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first and the field is nulled, so a second unbind hits the
    // check on the next line.
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticePoint = null;

    // Removing each listener releases the inner class that holds the fragment reference.
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755430.setOnClickListener(null);
    view2131755430 = null;
    view2131755432.setOnClickListener(null);
    view2131755432 = null;
  }
}
