/*
 * Binds the views of HomeworkDetailChildActivity by id under a root view and hooks the submit
 * button to CorrectHomework. Lookups throw if an id is missing or has the wrong type. unbind nulls
 * every bound field, detaches the click listener and refuses a second call. The three view lists
 * keep the order of their ids, which the activity relies on for its indices.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.common.Views.NoScrollGridView;
import com.cybevio.teacher.R;

public class HomeworkDetailChildActivity_ViewBinding implements Unbinder {
  private HomeworkDetailChildActivity target;

  /**
   * Kept so that unbind can detach the click listener it sets.
   */
  private View submitView;

  @UiThread
  public HomeworkDetailChildActivity_ViewBinding(HomeworkDetailChildActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkDetailChildActivity_ViewBinding(final HomeworkDetailChildActivity target, View source) {
    this.target = target;

    View view;
    target.mChildSubmitImgsList = Utils.findRequiredViewAsType(source, R.id.child_submit_imgs, "field 'mChildSubmitImgsList'", NoScrollGridView.class);
    target.mHomeworkImgsList = Utils.findRequiredViewAsType(source, R.id.homework_imgs, "field 'mHomeworkImgsList'", NoScrollGridView.class);
    target.mTeacherEvals = Utils.findRequiredViewAsType(source, R.id.teacher_eval, "field 'mTeacherEvals'", EditText.class);
    // The view is found once and then cast, because the same view serves as the mSubmit field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'CorrectHomework'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, which limits duplicate grading
    // requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CorrectHomework();
      }
    });
    target.mHomeWorkTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.homework_title, "field 'mHomeWorkTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'mHomeWorkTexts'", TextView.class));
    target.mChildTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.child_name, "field 'mChildTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.child_content, "field 'mChildTexts'", TextView.class));
    // Index 0 to 4 here becomes the flower position the activity turns into a score of 1 to 5.
    target.mFlowers = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.flower1, "field 'mFlowers'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.flower2, "field 'mFlowers'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.flower3, "field 'mFlowers'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.flower4, "field 'mFlowers'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.flower5, "field 'mFlowers'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkDetailChildActivity target = this.target;
    // The target is nulled first, so any later unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildSubmitImgsList = null;
    target.mHomeworkImgsList = null;
    target.mTeacherEvals = null;
    target.mSubmit = null;
    target.mHomeWorkTexts = null;
    target.mChildTexts = null;
    target.mFlowers = null;

    // Detaching the listener stops the button from calling into the unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
