/*
 * Keeps at most one loading dialog alive through a static field. showDialog builds and shows a
 * dialog only when that field is empty, and dismissDialog dismisses it and clears the field so the
 * next show builds a new one. The Builder inflates the loading layout, spins its image with a
 * constant-speed rotation and blocks back-key and outside-touch cancelling.
 */
package com.cybevio.common.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cybevio.common.R;

public class LoadingDialog extends Dialog {
    /**
     * 全局唯一的dialog对象
     */
    private static LoadingDialog dialog;
    // 用于销毁dialog dialog只能有一个，否则无法销毁

    /**
     * 显示dialog，首先会创建dialog
     *
     * @param context 传入参数 上下文参数
     */

    public static void showDialog(Context context) {
        // A second call while a dialog is stored does nothing, so repeated calls never stack
        // dialogs.
        if (dialog == null) {// 如果为空才创建dialog对象
            // 调用写好的dialog构造
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * 静态dialog销毁
     */
    public static void dismissDialog(Context context) {

        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field is what allows showDialog to create a dialog again; calling this
            // with nothing stored is a no-op.
            dialog = null;
        }

    }

    /**
     * 通过继承定义dialog构造方法
     *
     * @param context  传入参数 上下文参数
     * @param theme    传入参数 主题
     */
    public LoadingDialog(Context context, int theme) {
        // The transparent window background leaves only the inflated layout visible.
        super(context, theme);
        // 窗口背景设为透明
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
    }

    /**
     * 销毁dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * 自定义dialog
     *
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Writes the new dialog into the static field itself, so calling create directly replaces
         * whatever instance showDialog and dismissDialog track.
         */
        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 创建静态dialog对象
            dialog = new LoadingDialog(context, R.style.Dialog);
            // 此处对dialog的layout进行设定
            View layout = inflater.inflate(R.layout.loading, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView img = (ImageView) layout.findViewById(R.id.loading_img);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
            // Without a linear interpolator the default one would slow the spin at each cycle's
            // start and end.
            LinearInterpolator lir = new LinearInterpolator();//设置动画匀速运动
            animation.setInterpolator(lir);
            img.startAnimation(animation);
            dialog.setContentView(layout);
            // 设定是否可被外界KEYCODE_BACK取消dialog
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;

        }

    }

    /**
     * 使用默认主题的构造方法
     */
    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 设置是否可以取消
     */
    public void setDialogCancaelable(boolean cancelable){
        // Acts on the shared static instance rather than on the receiver, and does nothing when no
        // dialog is stored.
        if(dialog != null){
            dialog.setCancelable(cancelable);
        }
    }
}
