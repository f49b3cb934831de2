/*
 * Connects the activity's two view fields to views found under its window's decor view, and clears
 * them on unbind. findRequiredViewAsType looks up each id, casts the view to the given class and
 * puts the quoted field description in its error when the view is missing or of another type.
 */
package com.cybevio.teacher.Activity.FriendTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.cybevio.teacher.R;

public class IssueVideoActivity_ViewBinding implements Unbinder {
    private IssueVideoActivity target;

    @UiThread
    public IssueVideoActivity_ViewBinding(IssueVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueVideoActivity_ViewBinding(IssueVideoActivity target, View source) {
        this.target = target;

        target.mVideoPreview = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'mVideoPreview'", JZVideoPlayerStandard.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IssueVideoActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoPreview = null;
        target.mContentText = null;
    }
}
