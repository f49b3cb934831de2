/*
 * Connects FriendCircleFragment's two annotated view fields to their views by id, and clears them
 * again in unbind.
 */
package com.cybevio.teacher.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.R;

public class FriendCircleFragment_ViewBinding implements Unbinder {
  private FriendCircleFragment target;

  @UiThread
  public FriendCircleFragment_ViewBinding(FriendCircleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at binding time.
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.circle_refresh, "field 'mPtrRefresh'", MddPtrFrameLayout.class);
    target.mDynamicListview = Utils.findRequiredViewAsType(source, R.id.dynamic_listview, "field 'mDynamicListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleFragment target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRefresh = null;
    target.mDynamicListview = null;
  }
}
