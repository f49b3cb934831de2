package com.cybevio.teacher.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.R;

public class HomeworkCorrectFragment_ViewBinding implements Unbinder {
  private HomeworkCorrectFragment target;

  @UiThread
  public HomeworkCorrectFragment_ViewBinding(HomeworkCorrectFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", MddPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkCorrectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefresh = null;
  }
}
