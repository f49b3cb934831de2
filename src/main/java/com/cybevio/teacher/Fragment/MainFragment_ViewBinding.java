/*
 * Connects MainFragment's inflated layout to its fields and handlers. The constructor stores five
 * views into the fragment's fields. It then finds ten tappable items and sends each item's clicks
 * to ItemClick; for all but school_active it also sends touches to ItemTouch. Each item is kept in
 * a private field so that unbind can remove exactly the listeners that were added. unbind is meant
 * to run once: a second call throws IllegalStateException because target is already null.
 */
package com.cybevio.teacher.Fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;
import com.sivin.Banner;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this field the marker for bindings that are already
   * cleared.
   */
  private MainFragment target;

  /**
   * Each View field of this kind holds one item that the constructor put listeners on, so unbind
   * can reach that item again without another lookup.
   */
  private View view2131755416;

  private View view2131755417;

  private View view2131755421;

  private View view2131755427;

  private View view2131755424;

  private View view2131755419;

  private View view2131755420;

  private View view2131755425;

  private View view2131755422;

  private View view2131755429;

  /**
   * Lint warns when a touch listener is set without a matching performClick call; this annotation
   * turns that warning off for the touch listeners below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is missing from source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTeacherAttenPoint = Utils.findRequiredViewAsType(source, R.id.teacher_atten_point, "field 'mTeacherAttenPoint'", TextView.class);
    target.mTempTakePoint = Utils.findRequiredViewAsType(source, R.id.temp_pick_point, "field 'mTempTakePoint'", TextView.class);
    target.mLeavePoint = Utils.findRequiredViewAsType(source, R.id.leave_point, "field 'mLeavePoint'", TextView.class);
    target.mHomeworkPoint = Utils.findRequiredViewAsType(source, R.id.homework_point, "field 'mHomeworkPoint'", TextView.class);
    // The description names both handlers so that a failed lookup reports which bindings needed
    // this id.
    view = Utils.findRequiredView(source, R.id.pick_up_manage, "method 'ItemClick' and method 'ItemTouch'");
    view2131755416 = view;
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // its posted re-enable, so a quick double tap does not call ItemClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    // The touch listener returns ItemTouch's result as it is; a true result consumes the event,
    // and the view's own click handling, and with it ItemClick, may then not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.homework_correct, "method 'ItemClick' and method 'ItemTouch'");
    view2131755417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.homework_manage, "method 'ItemClick' and method 'ItemTouch'");
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_manage, "method 'ItemClick' and method 'ItemTouch'");
    view2131755427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.recipes, "method 'ItemClick' and method 'ItemTouch'");
    view2131755424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_course, "method 'ItemClick' and method 'ItemTouch'");
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_manage, "method 'ItemClick' and method 'ItemTouch'");
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_manage, "method 'ItemClick' and method 'ItemTouch'");
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_atten, "method 'ItemClick' and method 'ItemTouch'");
    view2131755422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ItemTouch(p0, p1);
      }
    });
    // This item has only a click binding, so unbind clears only its click listener.
    view = Utils.findRequiredView(source, R.id.school_active, "method 'ItemClick'");
    view2131755429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fragment's fields can
    // still be cleared below.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding views whose layout has been torn down.
    target.mBanner = null;
    target.mTeacherAttenPoint = null;
    target.mTempTakePoint = null;
    target.mLeavePoint = null;
    target.mHomeworkPoint = null;

    // Removing the listeners drops the inner classes, and with them their captured reference to
    // the fragment.
    view2131755416.setOnClickListener(null);
    view2131755416.setOnTouchListener(null);
    view2131755416 = null;
    view2131755417.setOnClickListener(null);
    view2131755417.setOnTouchListener(null);
    view2131755417 = null;
    view2131755421.setOnClickListener(null);
    view2131755421.setOnTouchListener(null);
    view2131755421 = null;
    view2131755427.setOnClickListener(null);
    view2131755427.setOnTouchListener(null);
    view2131755427 = null;
    view2131755424.setOnClickListener(null);
    view2131755424.setOnTouchListener(null);
    view2131755424 = null;
    view2131755419.setOnClickListener(null);
    view2131755419.setOnTouchListener(null);
    view2131755419 = null;
    view2131755420.setOnClickListener(null);
    view2131755420.setOnTouchListener(null);
    view2131755420 = null;
    view2131755425.setOnClickListener(null);
    view2131755425.setOnTouchListener(null);
    view2131755425 = null;
    view2131755422.setOnClickListener(null);
    view2131755422.setOnTouchListener(null);
    view2131755422 = null;
    // No touch listener was set on this item, so only the click listener is removed.
    view2131755429.setOnClickListener(null);
    view2131755429 = null;
  }
}
