/*
 * Connects TeacherAttenCountActivity's annotated fields and click handler to views found under a
 * root view, and undoes that in unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Each required lookup fails with a message naming the field or method
 * when the view is absent or has the wrong type. Six views get a debouncing click listener that
 * forwards to ItemOnClick. They are kept in fields so unbind can detach those listeners.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.common.Views.ExpandView;
import com.cybevio.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherAttenCountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private TeacherAttenCountActivity target;

  /**
   * Holds the date view so unbind can remove its listener; the five fields below do the same for
   * the row views.
   */
  private View view2131755325;

  private View view2131755327;

  private View view2131755330;

  private View view2131755333;

  private View view2131755336;

  private View view2131755339;

  @UiThread
  public TeacherAttenCountActivity_ViewBinding(TeacherAttenCountActivity target) {
    // Lookups search the whole window, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAttenCountActivity_ViewBinding(final TeacherAttenCountActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.select_data, "field 'mSelectDate' and method 'ItemOnClick'");
    target.mSelectDate = Utils.castView(view, R.id.select_data, "field 'mSelectDate'", TextView.class);
    view2131755325 = view;
    // The debouncing listener passes the tapped view itself to ItemOnClick, which switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ItemOnClick(clickedView);
      }
    });
    target.mTeacherIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mTeacherIcon'", CircleImageView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mTeacherName'", TextView.class);
    // The rows get a listener only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.attendance_days_rel, "method 'ItemOnClick'");
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ItemOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rest_days_rel, "method 'ItemOnClick'");
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ItemOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.late_days_rel, "method 'ItemOnClick'");
    view2131755333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ItemOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.early_days_rel, "method 'ItemOnClick'");
    view2131755336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ItemOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_leave_rel, "method 'ItemOnClick'");
    view2131755339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ItemOnClick(clickedView);
      }
    });
    // The order in this list is what gives indexes 0 to 4 their meaning in the activity and
    // matches the @BindViews order.
    target.mExpandList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.attendance_ex, "field 'mExpandList'", ExpandView.class), 
        Utils.findRequiredViewAsType(source, R.id.rest_ex, "field 'mExpandList'", ExpandView.class), 
        Utils.findRequiredViewAsType(source, R.id.late_ex, "field 'mExpandList'", ExpandView.class), 
        Utils.findRequiredViewAsType(source, R.id.early_ex, "field 'mExpandList'", ExpandView.class), 
        Utils.findRequiredViewAsType(source, R.id.ask_leave_ex, "field 'mExpandList'", ExpandView.class));
    target.mCountTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.work_num, "field 'mCountTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rest_num, "field 'mCountTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.late_num, "field 'mCountTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.early_num, "field 'mCountTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.ask_leave_num, "field 'mCountTextList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAttenCountActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still touches these fields gets a NullPointerException.
    target.mSelectDate = null;
    target.mTeacherIcon = null;
    target.mTeacherName = null;
    target.mExpandList = null;
    target.mCountTextList = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view2131755325.setOnClickListener(null);
    view2131755325 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755333.setOnClickListener(null);
    view2131755333 = null;
    view2131755336.setOnClickListener(null);
    view2131755336 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;
  }
}
