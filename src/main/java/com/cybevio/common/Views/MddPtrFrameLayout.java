package com.cybevio.common.Views;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新，带默认的刷新头
 */
public class MddPtrFrameLayout extends PtrClassicFrameLayout {

    public MddPtrFrameLayout(Context context) {
        super(context);
    }

    public MddPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MddPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
