/*
 * Shows a full-screen payment-choice popup with a price label and two option rows. A click on
 * either row dismisses the popup, then calls the matching ShareButtonListener method, chosen by
 * view id. The cancel image, or a tap that lifts above the title_line view, only dismisses. The
 * setPrice overloads format the label, each putting a single U+FFE5 character in front.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybevio.common.R;

/**
 * 支付方式选择弹出框
 */
public class PayWindow extends PopupWindow implements OnClickListener, OnTouchListener {

    private ImageView btn_cancel;
    private TextView mPrice;
    private View view;
    private Context mContext;
    private RelativeLayout mAliPay, mWechatPay;
    /**
     * May be null; row clicks then only dismiss the popup.
     */
    private ShareButtonListener itemsOnClick;

    public PayWindow(Context mContext, String price, ShareButtonListener itemsOnClick) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.pay_popwindows, null);
        this.itemsOnClick = itemsOnClick;
        btn_cancel = (ImageView) view.findViewById(R.id.cancel_btn);
        mAliPay = (RelativeLayout) view.findViewById(R.id.alipay_rel);
        mWechatPay = (RelativeLayout) view.findViewById(R.id.wechatpay_rel);
        mPrice = (TextView) view.findViewById(R.id.price);
        // 取消按钮
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        btn_cancel.setOnTouchListener(this);
        // 设置按钮监听
        mAliPay.setOnClickListener(this);
        mWechatPay.setOnClickListener(this);
        // Runs after mPrice is looked up, so the label is filled. A null price throws
        // NullPointerException at contains.
        setPrice(price);

        // 设置点空白区域可取消
        setOutsideTouchable(true);
        // 点击内容区域上方时销毁弹出框
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cutoff is title_line's getTop; for example, with a top of 300 a lift at y
                // 120 dismisses and one at y 350 keeps the popup open.
                int height = view.findViewById(R.id.title_line).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch on the background view so nothing behind the popup reacts.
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

    // 为弹出窗口实现监听类
    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so the listener runs with the popup already closing; ids
        // other than the two rows are ignored.
        dismiss();
        if (itemsOnClick != null) {
            int id = v.getId();
            if (id == R.id.alipay_rel) {
                itemsOnClick.OnAliPay();
            } else if (id == R.id.wechatpay_rel) {
                itemsOnClick.OnWechatPay();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives pressed feedback on the cancel image; returning false keeps its click listener
        // working.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.WHITE);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(Color.LTGRAY);
        }
        return false;
    }

    public interface ShareButtonListener {
        void OnAliPay();

        void OnWechatPay();
    }

    public void setPrice(String price){
        // Strips every U+FFE5 already in the text before adding one, so input with or without the
        // prefix shows a single one; for example, both forms of 12.50 show one prefix before
        // 12.50.
        if(price.contains("\uffe5")){
            price = price.replace("\uffe5","");
        }
        if(mPrice != null){
            mPrice.setText("\uffe5" + price);
        }
    }
    public void setPrice(float price){
        if(mPrice != null){
            // Uses Java's float-to-string form, so 12f shows as 12.0 and 12.5f as 12.5, without
            // padding to two decimals.
            mPrice.setText("\uffe5" + price);
        }
    }
    public void setPrice(int price){
        if(mPrice != null){
            // Always appends .00, so 12 shows as 12.00.
            mPrice.setText("\uffe5" + price + ".00");
        }
    }
}
