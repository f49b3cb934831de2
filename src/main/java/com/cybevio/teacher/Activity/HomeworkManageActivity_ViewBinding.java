package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.R;

public class HomeworkManageActivity_ViewBinding implements Unbinder {
  private HomeworkManageActivity target;

  @UiThread
  public HomeworkManageActivity_ViewBinding(HomeworkManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkManageActivity_ViewBinding(HomeworkManageActivity target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", MddPtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mListView = null;
  }
}
