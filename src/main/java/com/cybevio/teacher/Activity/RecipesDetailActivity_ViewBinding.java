/*
 * Connects RecipesDetailActivity's image field and its three-item text list to the layout's views,
 * and clears them on unbind. With only the activity given, lookups start from the window's decor
 * view. A lookup fails if a required id is missing or has the wrong view type.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

public class RecipesDetailActivity_ViewBinding implements Unbinder {
    private RecipesDetailActivity target;

    @UiThread
    public RecipesDetailActivity_ViewBinding(RecipesDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecipesDetailActivity_ViewBinding(RecipesDetailActivity target, View source) {
        this.target = target;

        target.mFoodImg = Utils.findRequiredViewAsType(source, R.id.food_img, "field 'mFoodImg'", ImageView.class);
        // The list order food_name, food_material, remarks defines the indexes 0 to 2 that
        // getCookInfo writes to.
        target.mTextList = Utils.listOf(
          Utils.findRequiredViewAsType(source, R.id.food_name, "field 'mTextList'", TextView.class),
          Utils.findRequiredViewAsType(source, R.id.food_material, "field 'mTextList'", TextView.class),
          Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mTextList'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        RecipesDetailActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFoodImg = null;
        target.mTextList = null;
    }
}
