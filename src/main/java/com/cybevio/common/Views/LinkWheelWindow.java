/*
 * Shows a full-screen popup with two linked picker wheels, where the first wheel's position
 * chooses which array of the second list the second wheel displays. The first wheel's change
 * listener stores its index in pos1st and swaps the second wheel's adapter; the second wheel's
 * listener reads from the array pos1st picks and stores pos2nd. Confirm passes the two stored
 * indexes to the ConfirmListener and dismisses. Cancel, or a tap that lifts above the confirm
 * view, only dismisses.
 */
package com.cybevio.common.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybevio.common.R;
import com.cybevio.common.Views.Wheel.ArrayWheelAdapter;
import com.cybevio.common.Views.Wheel.OnWheelChangedListener;
import com.cybevio.common.Views.Wheel.WheelView;

import java.util.ArrayList;

/**
 * 联动轮弹出框
 */
public class LinkWheelWindow extends PopupWindow implements OnClickListener, OnTouchListener {
    private TextView btn_confirm, btn_cancel;
    private View view;
    private Context context;
    private String[] wheelDatas;
    private WheelView wheelView1, wheelView2;

    /**
     * May be null, in which case confirm only dismisses the popup.
     */
    private ConfirmListener confirmOnClick;
    private String current_item;
    /**
     * Last indexes reported by the two wheels' change listeners, both starting at 0; confirm hands
     * out these values, not a fresh read of the wheels.
     */
    private int pos1st = 0, pos2nd = 0;

    /**
     * @param mContext        上下文
     * @param wheel1st        第一列轮子数据
     * @param wheel2nd        第二列轮子数据集合，根据第一列的轮子滚动位置，数据会联动改变
     * @param confirmOnClick 确认按钮的监听事件
     */
    public LinkWheelWindow(Context mContext, String[] wheel1st, final ArrayList<String[]> wheel2nd, ConfirmListener confirmOnClick) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.link_wheel_popwindows,
                null);
        this.confirmOnClick = confirmOnClick;
        this.wheelDatas = wheel1st;
        this.context = mContext;
        btn_confirm = (TextView) view.findViewById(R.id.confirm);
        btn_cancel = (TextView) view.findViewById(R.id.cancel);
        wheelView1 = (WheelView) view.findViewById(R.id.wheel1);
        wheelView2 = (WheelView) view.findViewById(R.id.wheel2);
        // 取消按钮
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        btn_cancel.setOnTouchListener(this);
        btn_confirm.setOnTouchListener(this);
        // 设置按钮监听
        btn_confirm.setOnClickListener(this);

        // 第一列轮子监听
        wheelView1.setViewAdapter(new ArrayWheelAdapter<>(mContext, wheelDatas));
        // Runs on every position change of the first wheel, and records the index before the
        // second wheel's adapter is replaced, so the second listener reads from the matching
        // array.
        wheelView1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                current_item = wheelDatas[newValue];
                pos1st = newValue;
                // When the second list is empty the second wheel is left as is; otherwise it needs
                // an array at every first-wheel index, or get throws IndexOutOfBoundsException.
                if (wheel2nd.size() != 0) {
                    // 获得下标为newValue的第一列轮子的第二列轮子列表
                    wheelView2.setCurrentItem(0);
                    wheelView2.setViewAdapter(new ArrayWheelAdapter<>(context, wheel2nd.get(pos1st)));
                }

            }
        });

        // 第二列轮子监听
        if (wheel2nd.size() != 0) {
            // Starts the second wheel on the array for first-wheel index 0, matching the initial
            // pos1st of 0.
            wheelView2.setViewAdapter(new ArrayWheelAdapter<>(context, wheel2nd.get(0)));
        }
        wheelView2.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads from the array chosen by pos1st; with an empty second list this get would
                // throw, so that case relies on this listener not firing.
                current_item = wheel2nd.get(pos1st)[newValue];
                pos2nd = newValue;
            }
        });

        // 设置点空白区域可取消
        setOutsideTouchable(true);
        // 点击内容区域上方时销毁弹出框
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch y with the confirm view's getTop; for example, with a top of
                // 600 a lift at y 450 dismisses and one at y 700 does not.
                int height = view.findViewById(R.id.confirm).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the background view, so nothing behind
                // the popup receives it.
                return true;
            }
        });
        // 设置弹出框的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出框的半透明背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // 设置弹出动画
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    @Override
    public void onClick(View v) {
        // Reports the stored indexes before dismissing; with the defaults of 0 and 0, confirming
        // without scrolling reports the first entry of each wheel.
        if (confirmOnClick != null) {
            confirmOnClick.onClick(pos1st, pos2nd);
        }
        dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives pressed feedback: light gray on ACTION_DOWN, white on ACTION_UP. Returning false
        // leaves the touch unconsumed, so the click listener still fires.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.WHITE);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(Color.LTGRAY);
        }
        return false;
    }

    /**
     * 确认监听按钮
     */
    public interface ConfirmListener {
        /**
         * 确认按钮点击
         *
         * @param POS1 current select POS1
         * @param POS2 current select POS2
         */
        void onClick(int POS1, int POS2);
    }

}
