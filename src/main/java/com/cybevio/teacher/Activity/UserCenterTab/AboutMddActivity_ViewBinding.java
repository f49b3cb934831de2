/*
 * Connects AboutMddActivity to its layout. The constructor finds each required view in the given
 * root and stores it in the activity's fields, and unbind clears those fields so the activity no
 * longer holds its views. A second unbind throws.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class AboutMddActivity_ViewBinding implements Unbinder {
  private AboutMddActivity target;

  @UiThread
  public AboutMddActivity_ViewBinding(AboutMddActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutMddActivity_ViewBinding(AboutMddActivity target, View source) {
    this.target = target;

    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'mPrivacy'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'mAgreement'", TextView.class);
    // The order of this list fixes the indexes the activity uses: phone, WeChat, website, version.
    target.mTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.phone, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.weixin, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.web, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.version, "field 'mTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMddActivity target = this.target;
    // Clearing target below marks the binding as spent, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacy = null;
    target.mAgreement = null;
    target.mTexts = null;
  }
}
