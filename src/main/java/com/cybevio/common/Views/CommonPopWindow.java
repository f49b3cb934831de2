package com.cybevio.common.Views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cybevio.common.R;

/**
 * 底部弹出的两项选择框（如拍照、相册），按钮为btn1、btn2
 */
public class CommonPopWindow extends PopupWindow {

    public CommonPopWindow(Activity context, String[] titles, final View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_popwindows, null);
        Button btn1 = (Button) view.findViewById(R.id.btn1);
        Button btn2 = (Button) view.findViewById(R.id.btn2);
        btn1.setText(titles[0]);
        btn2.setText(titles[1]);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择后关闭弹出框
                dismiss();
                itemsOnClick.onClick(v);
            }
        };
        btn1.setOnClickListener(listener);
        btn2.setOnClickListener(listener);
        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 点空白区域或返回键取消
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
