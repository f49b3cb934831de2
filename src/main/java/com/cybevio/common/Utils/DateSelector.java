/*
 * A horizontal row of seven day cells showing one week from Monday to Sunday. mMonday anchors the
 * week on screen: showWeek walks a clone of it to label each cell, highlight the selected day and
 * attach click handlers, and the two slide methods move the anchor by seven days and redraw. The
 * selection survives week changes but is highlighted only when it falls in the week shown. Clicks
 * reach CallBack.clickDate and size changes reach onMesureCellHeight.
 */
package com.cybevio.common.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevio.common.Model.CustomDate;
import com.cybevio.common.R;

import java.util.Calendar;

/**
 * 按周显示的日期条：周一到周日七天，点击选中一天，左右切换上一周、下一周
 */
public class DateSelector extends LinearLayout {
    /**
     * Index 0 is Monday, matching the cell order that starts at mMonday.
     */
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    private CallBack mCallBack;
    /**
     * 当前显示的那一周的周一
     */
    private Calendar mMonday;
    /**
     * Today's date, fixed when the view is built; it is also the first selection.
     */
    private CustomDate mCurrentDate;
    private CustomDate mSelectDate;

    public DateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        mCurrentDate = toDate(today);
        mSelectDate = mCurrentDate;
        mMonday = (Calendar) today.clone();
        // 周日算作这一周的最后一天
        mMonday.add(Calendar.DAY_OF_MONTH, -((today.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 10, 0, 10);
            // Width 0 with weight 1 splits the row into seven equal cells.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showWeek();
    }

    public interface CallBack {
        void clickDate(CustomDate date);

        void onMesureCellHeight(int cellSpace);

        void initDate(CustomDate date);
    }

    public void setCallBackListener(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 今天
     */
    public CustomDate getCurrentDate() {
        return mCurrentDate;
    }

    /**
     * 下一周
     */
    public void rightSilde() {
        mMonday.add(Calendar.DAY_OF_MONTH, 7);
        showWeek();
    }

    /**
     * 上一周
     */
    public void leftSilde() {
        mMonday.add(Calendar.DAY_OF_MONTH, -7);
        showWeek();
    }

    private void showWeek() {
        // Cloning leaves mMonday untouched while the loop moves c forward one day per cell.
        Calendar c = (Calendar) mMonday.clone();
        for (int i = 0; i < 7; i++) {
            // Declared final so each click handler keeps its own cell's date.
            final CustomDate date = toDate(c);
            TextView tv = (TextView) getChildAt(i);
            tv.setText(WEEK[i] + "\n" + date.getDay());
            // 选中的一天用主题色标出
            boolean selected = isSame(date, mSelectDate);
            tv.setBackgroundColor(selected ? getResources().getColor(R.color.colorPrimary) : Color.TRANSPARENT);
            tv.setTextColor(getResources().getColor(selected ? R.color.white : R.color.text_main));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectDate = date;
                    // Redrawing before notifying means the highlight has already moved when the
                    // callback runs.
                    showWeek();
                    if (mCallBack != null) {
                        mCallBack.clickDate(date);
                    }
                }
            });
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mCallBack != null) {
            // Passes the whole view height, which is also the height of each cell.
            mCallBack.onMesureCellHeight(h);
        }
    }

    private static CustomDate toDate(Calendar c) {
        // Calendar months start at 0, so 1 is added to get 1–12.
        return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static boolean isSame(CustomDate a, CustomDate b) {
        return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDay() == b.getDay();
    }
}
