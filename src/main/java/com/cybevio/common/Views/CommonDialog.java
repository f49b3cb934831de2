/*
 * A dialog built through a nested Builder. The setters record the title, message and button texts
 * with their listeners; create inflates a layout, fills in the title and message, wires the two
 * buttons and makes the dialog non-cancelable. A button whose text was never set stays hidden, and
 * clicking a shown button calls its listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, leaving it to that listener to dismiss the dialog.
 */
package com.cybevio.common.Views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cybevio.common.R;

/**
 * 通用提示框：标题、内容、确定和取消按钮
 */
public class CommonDialog extends Dialog {

    /**
     * theme is a style resource; create passes the app's Dialog style.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * The builder's fields start as null, and a null title or message simply leaves that text
         * empty.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            // Uses the default dialog_common layout; a subclass can call the protected overload
            // with another layout that has the same four ids.
            return create(R.layout.dialog_common);
        }

        /**
         * 用指定的布局创建，布局中有标题、内容和两个按钮
         */
        protected CommonDialog create(int layoutId) {
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            // Inflated with no parent, because the dialog's content view becomes its root.
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            // A null text hides the button; an empty string shows the default 确定 or 取消.
            setButton((Button) layout.findViewById(R.id.dialog_positive), positiveText, "确定", positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            setButton((Button) layout.findViewById(R.id.dialog_negative), negativeText, "取消", negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // 只能通过按钮关闭
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * 没有设置的按钮不显示，文字为空时用默认文字；点击后不会自动关闭，由监听决定
         */
        private void setButton(Button button, String text, String defaultText, final DialogInterface.OnClickListener listener,
                               final CommonDialog dialog, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText("".equals(text) ? defaultText : text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which lets a single listener tell the two buttons apart.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
