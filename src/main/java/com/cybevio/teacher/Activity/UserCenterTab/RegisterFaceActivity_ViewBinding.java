package com.cybevio.teacher.Activity.UserCenterTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.teacher.R;

/**
 * Binds RegisterFaceActivity's buttons and snapshot, routes btn_refresh to refresh and btn_next
 * to doNext, and undoes both in unbind().
 */
public class RegisterFaceActivity_ViewBinding implements Unbinder {
  private RegisterFaceActivity target;

  private View btnRefreshView;

  private View btnNextView;

  @UiThread
  public RegisterFaceActivity_ViewBinding(RegisterFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFaceActivity_ViewBinding(final RegisterFaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'refresh'");
    target.mBtnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh(p0);
      }
    });
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'doNext'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRefresh = null;
    target.mIvFace = null;
    target.mBtnNext = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
