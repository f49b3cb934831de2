package com.cybevio.teacher.Activity.MessageTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.common.Views.NoScrollListView;
import com.cybevio.teacher.R;

public class CreateNoticeActivity_ViewBinding implements Unbinder {
  private CreateNoticeActivity target;

  @UiThread
  public CreateNoticeActivity_ViewBinding(CreateNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNoticeActivity_ViewBinding(CreateNoticeActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mSelectAllCheck = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAllCheck'", CheckBox.class);
    target.mParentCheck = Utils.findRequiredViewAsType(source, R.id.parent_sel, "field 'mParentCheck'", CheckBox.class);
    target.mContacterList = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mContacterList'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mSelectAllCheck = null;
    target.mParentCheck = null;
    target.mContacterList = null;
  }
}
