package com.cybevio.common.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可展开、收起的布局，内容由LayoutInitListener生成
 */
public class ExpandView extends FrameLayout {
    private View mContentView;

    public ExpandView(Context context) {
        super(context);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置内容，visibility为内容开始时的显示状态(View.VISIBLE/View.GONE)
     */
    public void setContentView(LayoutInitListener listener, int visibility) {
        removeAllViews();
        mContentView = listener.init(this);
        mContentView.setVisibility(visibility);
        addView(mContentView);
    }

    public boolean isExpand() {
        return mContentView != null && mContentView.getVisibility() == VISIBLE;
    }

    public void expand() {
        if (mContentView != null) {
            mContentView.setVisibility(VISIBLE);
        }
    }

    public void collapse() {
        if (mContentView != null) {
            mContentView.setVisibility(GONE);
        }
    }

    public interface LayoutInitListener {
        View init(View view);
    }
}
