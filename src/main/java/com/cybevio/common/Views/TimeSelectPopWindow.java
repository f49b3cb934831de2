package com.cybevio.common.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.cybevio.common.Model.TimeInSelect;
import com.cybevio.common.R;

/**
 * 底部弹出的时间选择框，可选时间在start和end之间
 */
public class TimeSelectPopWindow extends PopupWindow {
    private NumberPicker mYear, mMonth;
    private TimeInSelect mStart, mEnd;
    private SelectFinishListener mListener;

    /**
     * @param mode 选择的内容，3：年、月(目前只用到这一种)
     */
    public TimeSelectPopWindow(Context context, TimeInSelect start, TimeInSelect end, int mode, SelectFinishListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_select, null);
        mStart = start;
        mEnd = end;
        mListener = listener;
        mYear = (NumberPicker) view.findViewById(R.id.year_picker);
        mMonth = (NumberPicker) view.findViewById(R.id.month_picker);
        mYear.setMinValue(start.year);
        mYear.setMaxValue(end.year);
        mYear.setValue(end.year);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mMonth.setValue(end.month);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.confirmListen(false, getSelectTime());
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.confirmListen(true, getSelectTime());
            }
        });
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * 选中的年月，超出可选范围时取范围的边界
     */
    private TimeInSelect getSelectTime() {
        int month = mYear.getValue() * 12 + mMonth.getValue() - 1;
        month = Math.max(mStart.year * 12 + mStart.month - 1, Math.min(mEnd.year * 12 + mEnd.month - 1, month));
        return new TimeInSelect(month / 12 + "", month % 12 + 1 + "", "1", "0", "0");
    }

    public interface SelectFinishListener {
        /**
         * @param back true：确定，false：取消
         */
        void confirmListen(boolean back, TimeInSelect date);
    }
}
