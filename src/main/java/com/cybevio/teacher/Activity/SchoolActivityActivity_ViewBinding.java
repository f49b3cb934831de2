/*
 * Looks up SchoolActivityActivity's refresh layout and list view in a root view and stores them in
 * its fields; unbind nulls them again and may run only once.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.R;

public class SchoolActivityActivity_ViewBinding implements Unbinder {
  private SchoolActivityActivity target;

  @UiThread
  public SchoolActivityActivity_ViewBinding(SchoolActivityActivity target) {
    // With the decor view as root, both ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivityActivity_ViewBinding(SchoolActivityActivity target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", MddPtrFrameLayout.class);
    target.mActivityList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mActivityList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivityActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mActivityList = null;
  }
}
