/*
 * Connects ChangeTelActivity to its layout. It finds the new-send-code button, the submit button
 * and the three input fields in the given root, assigns the button and fields to the activity, and
 * routes clicks on both buttons to ItemClick. The clickable views are kept so that unbind can
 * remove their listeners, and unbind also clears the activity's fields. Calling unbind twice
 * throws.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class ChangeTelActivity_ViewBinding implements Unbinder {
  private ChangeTelActivity target;

  private View view2131755206;

  private View view2131755203;

  @UiThread
  public ChangeTelActivity_ViewBinding(ChangeTelActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
    this.target = target;

    View view;
    // The send-code view is both a field and a click source, so it is looked up once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.new_send_code, "field 'mNewSendCode' and method 'ItemClick'");
    target.mNewSendCode = Utils.castView(view, R.id.new_send_code, "field 'mNewSendCode'", Button.class);
    view2131755206 = view;
    // ButterKnife's debouncing listener passes a click on to doClick and drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    // The submit view is only a click source and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'ItemClick'");
    view2131755203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    // The order here sets the indexes the activity reads: new phone, code, old phone.
    target.mEditList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.new_tel, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.new_v_code, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.old_tel, "field 'mEditList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTelActivity target = this.target;
    // Clearing target below marks the binding as spent, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewSendCode = null;
    target.mEditList = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    view2131755206.setOnClickListener(null);
    view2131755206 = null;
    view2131755203.setOnClickListener(null);
    view2131755203 = null;
  }
}
