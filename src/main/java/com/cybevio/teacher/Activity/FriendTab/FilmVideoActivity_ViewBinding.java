/*
 * Fills the activity's view fields by id from a root view and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, which throws if the id is missing or the view has another
 * type, naming the field in the message. unbind nulls the fields and the stored target, so a
 * second call throws.
 */
package com.cybevio.teacher.Activity.FriendTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.cybevio.common.Views.RecordVideo;
import com.cybevio.teacher.R;

public class FilmVideoActivity_ViewBinding implements Unbinder {
    private FilmVideoActivity target;

    @UiThread
    public FilmVideoActivity_ViewBinding(FilmVideoActivity target) {
        // With only the activity given, lookups start from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilmVideoActivity_ViewBinding(FilmVideoActivity target, View source) {
        this.target = target;

        target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", RecordVideo.class);
        target.mFilmVideo = Utils.findRequiredViewAsType(source, R.id.film_video, "field 'mFilmVideo'", ImageView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", ImageView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
        target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoPlay'", JZVideoPlayerStandard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmVideoActivity target = this.target;
        // The target is cleared below, so this check makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecordView = null;
        target.mFilmVideo = null;
        target.mClose = null;
        target.mConfirm = null;
        target.mProgress = null;
        target.mVideoPlay = null;
    }
}
