/*
 * Connects DiscoverFragment to its inflated layout. The constructor looks up the banner, refresh
 * frame, scroll view and news list by id, writes them into the fragment's fields, and routes
 * clicks on the three shortcut buttons to goInfo. The button views are kept so unbind can detach
 * their listeners and clear every field the constructor set.
 */
package com.cybevio.teacher.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybevio.common.Views.ListAllView;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.common.Views.ObservableScrollView;
import com.cybevio.teacher.R;
import com.sivin.Banner;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View btnFamilyView;
  private View btnShoppingView;
  private View btnStoryView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_item, "field 'mBanner'", Banner.class);
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.circle_refresh, "field 'mPtrRefresh'", MddPtrFrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", ObservableScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mListView'", ListAllView.class);
    view = Utils.findRequiredView(source, R.id.btn_family, "method 'goInfo'");
    btnFamilyView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls goInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopping, "method 'goInfo'");
    btnShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_story, "method 'goInfo'");
    btnStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mPtrRefresh = null;
    target.mScrollView = null;
    target.mListView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the fragment.
    btnFamilyView.setOnClickListener(null);
    btnFamilyView = null;
    btnShoppingView.setOnClickListener(null);
    btnShoppingView = null;
    btnStoryView.setOnClickListener(null);
    btnStoryView = null;
  }
}
