/*
 * Connects a week-paging date picker in the host activity's layout to a date label and an optional
 * listener. The constructor finds the next and previous buttons, the label and the DateSelector by
 * id, then hooks the buttons to slide the picker. It shows today in the label and reports it
 * through OnInit. Later taps on a date reach the callback, which rewrites the label and forwards
 * the date to OnClick.
 */
package com.cybevio.common.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cybevio.common.Model.CustomDate;
import com.cybevio.common.R;

public class DateSeletorUtils {
    Context mContext;
    Activity mActivity;

    private Button mNextWeek;
    private Button mLastWeek;
    private TextView mClickDate;
    private DateSelector mDateSelector;

    private DataUtilsListener dateUtilsListener;

    /**
     * Field initializers run before the constructor body, so this is already set when init() uses
     * it.
     */
    DateSelector.CallBack callBack = new DateSelector.CallBack() {
        @Override
        public void clickDate(CustomDate date) {
            mClickDate.setText(date.getYear() + "年" + date.getMonth() + "月" + date.getDay() + "日");
            if(dateUtilsListener != null) {
                dateUtilsListener.OnClick(date);
            }
        }

        @Override
        public void onMesureCellHeight(int cellSpace) {

        }

        @Override
        public void initDate(CustomDate date) {
            if(dateUtilsListener != null) {
                dateUtilsListener.OnInit(date);
            }
        }
    };

    public DateSeletorUtils(Context c,DataUtilsListener dateUtilsListener){
        this.mContext = c;
        // The context must be an Activity whose layout already holds the four views, or the cast
        // or a later call on a missing view fails.
        this.mActivity = (Activity) c;
        this.dateUtilsListener = dateUtilsListener;
        init();
    }

    private void init(){
        mNextWeek = (Button)  mActivity.findViewById(R.id.button_goNext);
        mLastWeek = (Button)  mActivity.findViewById(R.id.button_goLast);
        mClickDate = (TextView) mActivity.findViewById(R.id.click_date);
        mDateSelector = (DateSelector)  mActivity.findViewById(R.id.date_picker);

        mNextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateSelector.rightSilde();
            }
        });

        mLastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateSelector.leftSilde();
            }
        });

        CustomDate today = mDateSelector.getCurrentDate();
        mClickDate.setText(today.getYear()+"年"+today.getMonth()+"月"+today.getDay()+"日");
        if(callBack!=null){
            mDateSelector.setCallBackListener(callBack);
            // This is called directly so the listener also receives today as the starting date,
            // after the selector has been given the callback.
            callBack.initDate(today);
        }
    }


    public interface DataUtilsListener{
        void OnClick(CustomDate date);

        void OnInit(CustomDate date);
    }





}
