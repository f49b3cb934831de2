package com.cybevio.common.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时报告是否已经滚到底部的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollToBottomListener mListener;

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null && getChildCount() > 0) {
            // 内容的底边已经露出来就是到底了
            mListener.onScrollBottomListener(t + getHeight() >= getChildAt(0).getHeight());
        }
    }
}
