/*
 * Binds the leave-detail activity's fields by id from a root view and clears them on unbind.
 * Single fields get the refuse-reason row and text, the teacher icon and the status image. Eight
 * text views are collected into mTextList, and unbind nulls every field and throws if called
 * twice.
 */
package com.cybevio.teacher.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherLeaveDetailActivity_ViewBinding implements Unbinder {
    private TeacherLeaveDetailActivity target;

    @UiThread
    public TeacherLeaveDetailActivity_ViewBinding(TeacherLeaveDetailActivity target) {
        // With only the activity given, lookups start from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherLeaveDetailActivity_ViewBinding(TeacherLeaveDetailActivity target, View source) {
        this.target = target;

        target.mRefuseReasonLine = Utils.findRequiredViewAsType(source, R.id.refuse_reason_line, "field 'mRefuseReasonLine'", LinearLayout.class);
        target.mRefuseReason = Utils.findRequiredViewAsType(source, R.id.refuse_reason, "field 'mRefuseReason'", TextView.class);
        target.mTeacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'mTeacherIcon'", CircleImageView.class);
        target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'mStatusImg'", ImageView.class);
        // The list order is fixed by this call: index 0 is leave_id, then start_time, end_time,
        // total_time, reason, status, teacher_name, and index 7 is apply_time. Code that fills
        // mTextList by position must follow this order, and all eight views are required.
        target.mTextList = Utils.listOf(
          Utils.findRequiredViewAsType(source, R.id.leave_id, "field 'mTextList'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mTextList'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mTextList'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTextList'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.reason, "field 'mTextList'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.status, "field 'mTextList'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTextList'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mTextList'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherLeaveDetailActivity target = this.target;
        // The target is cleared below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefuseReasonLine = null;
        target.mRefuseReason = null;
        target.mTeacherIcon = null;
        target.mStatusImg = null;
        target.mTextList = null;
    }
}
