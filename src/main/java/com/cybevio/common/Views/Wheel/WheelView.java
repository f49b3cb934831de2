package com.cybevio.common.Views.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cybevio.common.CommonTools;

import java.util.ArrayList;

/**
 * 滚轮选择控件：上下拖动切换当前项，当前项居中显示
 */
public class WheelView extends View {
    // 可见的行数
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem = 0;
    private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    // 拖动开始时的位置和当前项
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = CommonTools.dip2px(context, 36);
        paint.setTextSize(CommonTools.dip2px(context, 16));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downItem = currentItem;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // 向上拖动一行的高度，往后移一项
            int target = downItem + Math.round((downY - event.getY()) / itemHeight);
            if (adapter != null) {
                setCurrentItem(Math.max(0, Math.min(target, adapter.getItemsCount() - 1)));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // 当前项上下的分割线
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (adapter == null) {
            return;
        }
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, centerY + i * itemHeight - textOffset, paint);
        }
    }
}
