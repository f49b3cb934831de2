package com.cybevio.common.Views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybevio.common.R;

/**
 * 输入框：标题、提示、输入内容、确定和取消按钮
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private EditText mEdit;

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

        /**
         * 输入的内容
         */
        public String getEditContent() {
            return mEdit.getText().toString();
        }

        public EditDialog create() {
            final EditDialog dialog = new EditDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            mEdit = (EditText) layout.findViewById(R.id.dialog_edit);
            setButton((Button) layout.findViewById(R.id.dialog_positive), positiveText, "确定", positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            setButton((Button) layout.findViewById(R.id.dialog_negative), negativeText, "取消", negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * 没有文字时用默认文字；点击后不会自动关闭，由监听决定
         */
        private void setButton(Button button, String text, String defaultText, final DialogInterface.OnClickListener listener,
                               final EditDialog dialog, final int which) {
            button.setText(TextUtils.isEmpty(text) ? defaultText : text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
