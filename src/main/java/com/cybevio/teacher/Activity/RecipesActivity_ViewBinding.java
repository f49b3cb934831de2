/*
 * Connects RecipesActivity's list and title fields to the views in its layout, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor fills each RecyclerView field and the four-item title list from the
 * given root view.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class RecipesActivity_ViewBinding implements Unbinder {
    private RecipesActivity target;

    @UiThread
    public RecipesActivity_ViewBinding(RecipesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecipesActivity_ViewBinding(RecipesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is absent or the view has a different
        // type, so the layout must contain all eight ids.
        target.mBreakfastList = Utils.findRequiredViewAsType(source, R.id.breakfast_list, "field 'mBreakfastList'", RecyclerView.class);
        target.mLunchList = Utils.findRequiredViewAsType(source, R.id.lunch_list, "field 'mLunchList'", RecyclerView.class);
        target.mAfternoonList = Utils.findRequiredViewAsType(source, R.id.afternoon_tea_list, "field 'mAfternoonList'", RecyclerView.class);
        target.mDinnerList = Utils.findRequiredViewAsType(source, R.id.dinner_list, "field 'mDinnerList'", RecyclerView.class);
        // The list is built in breakfast, lunch, afternoon tea, dinner order, which is the
        // indexing the activity relies on for mTitles.
        target.mTitles = Utils.listOf(
          Utils.findRequiredViewAsType(source, R.id.breakfast_title, "field 'mTitles'", TextView.class),
          Utils.findRequiredViewAsType(source, R.id.lunch_title, "field 'mTitles'", TextView.class),
          Utils.findRequiredViewAsType(source, R.id.afternoon_tea_title, "field 'mTitles'", TextView.class),
          Utils.findRequiredViewAsType(source, R.id.dinner_title, "field 'mTitles'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        RecipesActivity target = this.target;
        // A second unbind throws, because target has already been set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBreakfastList = null;
        target.mLunchList = null;
        target.mAfternoonList = null;
        target.mDinnerList = null;
        target.mTitles = null;
    }
}
