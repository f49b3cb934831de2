/*
 * Binds the activity's view fields by id from a root view and wires the agree button to
 * OnAllCheckedSubmit. The agree view is kept in a field so unbind can remove its click listener,
 * then null it along with the activity's fields. A second unbind throws because the stored target
 * is already null.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cybevio.teacher.R;

public class TempTakeManageActivity_ViewBinding implements Unbinder {
    private TempTakeManageActivity target;

    /**
     * Held only so unbind can detach the click listener from this view.
     */
    private View agreeView;

    @UiThread
    public TempTakeManageActivity_ViewBinding(TempTakeManageActivity target) {
        // With only the activity given, lookups start from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TempTakeManageActivity_ViewBinding(final TempTakeManageActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mAllCheck = Utils.findRequiredViewAsType(source, R.id.all_checked, "field 'mAllCheck'", CheckBox.class);
        target.mAllCheckRel = Utils.findRequiredViewAsType(source, R.id.all_checked_rel, "field 'mAllCheckRel'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.agree, "method 'OnAllCheckedSubmit'");
        agreeView = view;
        // The debouncing listener guards against rapid repeated taps, so one quick burst leads to
        // a single submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAllCheckedSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TempTakeManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.mAllCheck = null;
        target.mAllCheckRel = null;

        // Removing the listener stops the view from calling into an activity whose bindings were
        // cleared.
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
