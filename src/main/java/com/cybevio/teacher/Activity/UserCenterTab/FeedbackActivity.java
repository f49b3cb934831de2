/*
 * Collects feedback text and contact details and submits them to the server. A text watcher on the
 * content field keeps a character counter, shown as "n/1000", in step with each edit. Submit sends
 * both trimmed fields along with the stored session id and user id. On success it shows a
 * thank-you toast and closes the screen.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.List;
import java.util.Map;

/**
 * 意见与建议Activity
 */
public class FeedbackActivity extends BaseActivity{
    /**
     * Index 0 is the feedback content and index 1 is the contact field.
     */
    @BindViews({R.id.content,R.id.contacts})
    List<EditText> mEditList;
    @BindView(R.id.content_num)
    TextView mContentNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setCenterTitle("意见与建议");
        ButterKnife.bind(FeedbackActivity.this);
        // The watcher is added after binding, because the field list is null until
        // ButterKnife.bind runs.
        mEditList.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so 12 characters show
                // "12/1000". The count is taken before any trimming.
                mContentNum.setText(mEditList.get(0).getText().toString().length()+"/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.submit)
    public void SubmitContent(View view){
        // Argument order is contact first, then content, then session id and user id, with both
        // texts trimmed.
        Map<String,String> data= MddApiData.getInstance().getSuggestionData(
                mEditList.get(1).getText().toString().trim(),
                mEditList.get(0).getText().toString().trim(),
                Teacher.getInstance(FeedbackActivity.this).sessionId,
                Teacher.getInstance(FeedbackActivity.this).userId);
        MddHttpTool.getInstance().SubmitSuggestion(data).enqueue(new MddCallback<JsonObject>(FeedbackActivity.this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                Toast.makeText(FeedbackActivity.this,"提交成功，谢谢您的意见",Toast.LENGTH_SHORT).show();
                // Closing on success returns to the previous screen; on failure the screen stays
                // open with the text intact.
                FeedbackActivity.this.finish();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
