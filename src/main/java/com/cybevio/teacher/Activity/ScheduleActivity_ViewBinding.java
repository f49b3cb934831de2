/*
 * Looks up ScheduleActivity's schedule rows in a root view and stores them in the activity's
 * fields, then nulls those fields again on unbind. Construction must run on the UI thread after
 * the activity's layout is set, because each lookup requires its view to exist with the expected
 * type.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Using the window's decor view as the root means every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    target.mCourseIndex = Utils.findRequiredViewAsType(source, R.id.index_line, "field 'mCourseIndex'", LinearLayout.class);
    target.mCourseLayout = Utils.findRequiredViewAsType(source, R.id.course_line, "field 'mCourseLayout'", LinearLayout.class);
    // The five day rows go into one list in a fixed order, Monday at index 0 through Friday at
    // index 4, and each lookup reports the same field name if it fails.
    target.mCourseLines = Utils.listOf(
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.Mon_line, "field 'mCourseLines'", LinearLayout.class),
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.Tues_line, "field 'mCourseLines'", LinearLayout.class),
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.Wed_line, "field 'mCourseLines'", LinearLayout.class),
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.Thur_line, "field 'mCourseLines'", LinearLayout.class),
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.Fri_line, "field 'mCourseLines'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // unbind works only once: the first call clears target, so a second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseIndex = null;
    target.mCourseLayout = null;
    target.mCourseLines = null;
  }
}
