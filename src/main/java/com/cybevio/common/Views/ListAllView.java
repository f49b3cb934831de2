package com.cybevio.common.Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部行的ListView，放在ScrollView中随外层一起滚动
 */
public class ListAllView extends NoScrollListView {

    public ListAllView(Context context) {
        super(context);
    }

    public ListAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
