package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;
import com.flyco.tablayout.CommonTabLayout;

public class TeacherAttenActivity_ViewBinding implements Unbinder {
  private TeacherAttenActivity target;

  @UiThread
  public TeacherAttenActivity_ViewBinding(TeacherAttenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAttenActivity_ViewBinding(TeacherAttenActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAttenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
