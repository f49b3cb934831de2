/*
 * Connects a UserCenterFragment to its layout: the constructor looks up four display views into
 * the fragment's fields and attaches click listeners to nine clickable rows, and unbind undoes
 * both. The logout row calls Logout, while the other eight rows share OnItemClick, so that method
 * has to tell them apart by the clicked view it receives. Each clicked view is also kept in a
 * private field so unbind can detach its listener later. The constructor runs once, before unbind,
 * and unbind may run only once.
 */
package com.cybevio.teacher.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; the null check on it is what makes a second
   * unbind fail.
   */
  private UserCenterFragment target;

  /**
   * Each of these view fields holds one clickable row so unbind can remove its listener; all are
   * assigned in the constructor and cleared in unbind.
   */
  private View view2131755442;

  private View view2131755436;

  private View view2131755439;

  private View view2131755437;

  private View view2131755435;

  private View view2131755441;

  private View view2131755433;

  private View view2131755438;

  private View view2131755440;

  /**
   * findRequiredViewAsType throws when the id is absent from source or the view is not of the
   * given class, and the quoted text names the field in that error.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable row: the row is looked up, copied into its field, then
    // given a listener.
    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'mClassName'", TextView.class);
    target.mUserCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'mUserCode'", TextView.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.logout, "method 'Logout'");
    view2131755442 = view;
    // The anonymous listeners capture target, so they keep the fragment reachable until unbind
    // clears them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Logout(p0);
      }
    });
    // Eight rows route to the same handler; each click passes the row's View so OnItemClick can
    // branch on its id.
    view = Utils.findRequiredView(source, R.id.edit_tel, "method 'OnItemClick'");
    view2131755436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_mdd, "method 'OnItemClick'");
    view2131755439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_pwd, "method 'OnItemClick'");
    view2131755437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_manage, "method 'OnItemClick'");
    view2131755435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_manage, "method 'OnItemClick'");
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info, "method 'OnItemClick'");
    view2131755433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_face, "method 'OnItemClick'");
    view2131755438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'OnItemClick'");
    view2131755440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the fragment's view fields and every listener, so neither the fragment nor this
    // binding keeps the views alive afterwards.
    UserCenterFragment target = this.target;
    // A second unbind hits the null target and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mClassName = null;
    target.mUserCode = null;
    target.mUserIcon = null;

    // Removing the listener first drops the view's reference to the captured fragment; nulling the
    // field then releases the view from this binding.
    view2131755442.setOnClickListener(null);
    view2131755442 = null;
    view2131755436.setOnClickListener(null);
    view2131755436 = null;
    view2131755439.setOnClickListener(null);
    view2131755439 = null;
    view2131755437.setOnClickListener(null);
    view2131755437 = null;
    view2131755435.setOnClickListener(null);
    view2131755435 = null;
    view2131755441.setOnClickListener(null);
    view2131755441 = null;
    view2131755433.setOnClickListener(null);
    view2131755433 = null;
    view2131755438.setOnClickListener(null);
    view2131755438 = null;
    view2131755440.setOnClickListener(null);
    view2131755440 = null;
  }
}
