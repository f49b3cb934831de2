/*
 * Binds SchoolInfoActivity's logo ImageView and its five text views. The text views are gathered
 * in the order phone, weixin, web, name, desc, which gives the list positions the activity fills.
 * When no root is given, the window's decor view is used. unbind nulls both fields and may be
 * called only once.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class SchoolInfoActivity_ViewBinding implements Unbinder {
  private SchoolInfoActivity target;

  @UiThread
  public SchoolInfoActivity_ViewBinding(SchoolInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolInfoActivity_ViewBinding(SchoolInfoActivity target, View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    // The list order here defines the indices SchoolInfoActivity writes to, so reordering changes
    // which text lands in which view.
    target.mTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.phone, "field 'mTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.weixin, "field 'mTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.web, "field 'mTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.name, "field 'mTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInfoActivity target = this.target;
    // A second call fails because target was already nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mTexts = null;
  }
}
