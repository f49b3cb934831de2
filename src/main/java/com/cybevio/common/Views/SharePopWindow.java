/*
 * Shows a full-screen share popup with two round icons and a cancel button. A click on an icon
 * dismisses the popup, then calls the matching ShareButtonListener method, chosen by view id.
 * Cancel, or a tap that lifts above the share_icon_line view, only dismisses. Touches on the
 * background view are always consumed, and the cancel button gets gray-while-pressed feedback.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.cybevio.common.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 分享内容弹出框
 */
public class SharePopWindow extends PopupWindow implements OnClickListener, OnTouchListener {

    private Button btn_cancel;
    private View view;
    private Context mContext;
    private CircleImageView mWechat, mWeChatDynamic;
    /**
     * May be null; icon clicks then only dismiss the popup.
     */
    private ShareButtonListener itemsOnClick;

    public SharePopWindow(Context mContext, ShareButtonListener itemsOnClick) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.share_popwindows, null);
        this.itemsOnClick = itemsOnClick;
        mWechat = (CircleImageView) view.findViewById(R.id.wechat);
        mWeChatDynamic = (CircleImageView) view.findViewById(R.id.wechat_dynamic);
        btn_cancel = (Button) view.findViewById(R.id.cancel_btn);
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
        mWechat.setOnClickListener(this);
        mWeChatDynamic.setOnClickListener(this);
        // 设置点空白区域可取消
        setOutsideTouchable(true);
        // 点击内容区域上方时销毁弹出框
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cutoff is share_icon_line's getTop; for example, with a top of 500 a lift at
                // y 200 dismisses and one at y 520 does not.
                int height = view.findViewById(R.id.share_icon_line).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true keeps background touches from reaching anything behind the popup.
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
        // Dismisses first, then dispatches by id; a click from any other view only dismisses.
        dismiss();
        if (itemsOnClick != null) {
            int id = v.getId();
            if (id == R.id.wechat) {
                itemsOnClick.OnWechatClick();
            } else if (id == R.id.wechat_dynamic) {
                itemsOnClick.OnWechatDynamicClick();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Light gray on ACTION_DOWN and white on ACTION_UP. Returning false leaves the event to
        // the cancel button's click listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.WHITE);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(Color.LTGRAY);
        }
        return false;
    }

    public interface ShareButtonListener {
        void OnWechatClick();

        void OnWechatDynamicClick();
    }

}
