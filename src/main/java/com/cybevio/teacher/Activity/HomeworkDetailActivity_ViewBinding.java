/*
 * Wires the views of HomeworkDetailActivity into its fields and clears them again on unbind. Each
 * view is looked up by id under a root view, and a missing id or wrong view type makes the lookup
 * throw. The seven text views go into one list, and their order sets the indices: title is index
 * 0, then time, content, total, submit, correct, and avg is index 6.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class HomeworkDetailActivity_ViewBinding implements Unbinder {
  private HomeworkDetailActivity target;

  @UiThread
  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target) {
    // Uses the window's decor view as the search root, so it only finds views once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'mPhotoView'", GridView.class);
    // The list keeps the order of the ids given here, so the target reads each statistic by its
    // fixed index.
    target.mTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.time, "field 'mTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.content, "field 'mTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.total, "field 'mTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.submit, "field 'mTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.correct, "field 'mTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.avg, "field 'mTextList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkDetailActivity target = this.target;
    // A second unbind throws, because the target reference is nulled before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mTextList = null;
  }
}
