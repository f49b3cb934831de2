/*
 * Binds ForgetPwdActivity's resend-code TextView and its four input fields into the activity's
 * fields, and unbind clears them again.
 */
package com.cybevio.teacher.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.mSendCode = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'mSendCode'", TextView.class);
    // The list is built in the order phone, code, new password, confirmation, which is the index
    // order the activity relies on; each lookup throws if its id is missing.
    target.mEditList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.v_code, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mEditList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.confirm_pwd, "field 'mEditList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendCode = null;
    target.mEditList = null;
  }
}
