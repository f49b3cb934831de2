package com.cybevio.common.Views;

import android.content.Context;
import android.widget.EditText;

import com.cybevio.common.R;

/**
 * 输入框：标题、提示、输入内容、确定和取消按钮
 */
public class EditDialog extends CommonDialog {

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends CommonDialog.Builder {
        private EditText mEdit;

        public Builder(Context context) {
            super(context);
        }

        /**
         * 输入的内容
         */
        public String getEditContent() {
            return mEdit.getText().toString();
        }

        @Override
        public CommonDialog create() {
            CommonDialog dialog = create(R.layout.dialog_edit);
            mEdit = (EditText) dialog.findViewById(R.id.dialog_edit);
            return dialog;
        }
    }
}
