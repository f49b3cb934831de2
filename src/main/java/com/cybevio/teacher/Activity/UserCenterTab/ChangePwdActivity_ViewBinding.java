/*
 * Connects ChangePwdActivity to its layout. It finds the send-code button, the submit button and
 * the five input fields in the given root, assigns the button and fields to the activity, and
 * routes clicks on both buttons to ItemClick. The two clickable views are kept in fields so that
 * unbind can remove their listeners. Unbind also clears the activity's fields and throws if it is
 * called a second time.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View view2131755198;

  private View view2131755203;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // The send-code view is both a field and a click source, so it is looked up once and then cast
    // to Button for the field.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'ItemClick'");
    target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", Button.class);
    // Kept so that unbind can detach this view's listener.
    view2131755198 = view;
    // ButterKnife's debouncing listener passes a click on to doClick and drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    // The submit view is only a click source, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'ItemClick'");
    view2131755203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    // The order here sets the indexes the activity reads: phone, code, old password, new password,
    // confirmation.
    target.mEditList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tel, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.v_code, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.confirm_new_pwd, "field 'mEditList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Clearing target below marks the binding as spent, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendCode = null;
    target.mEditList = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    view2131755198.setOnClickListener(null);
    view2131755198 = null;
    view2131755203.setOnClickListener(null);
    view2131755203 = null;
  }
}
