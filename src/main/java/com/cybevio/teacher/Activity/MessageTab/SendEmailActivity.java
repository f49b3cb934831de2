package com.cybevio.teacher.Activity.MessageTab;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.Map;

/**
 * 说    明：意见邮箱，教师写给园方的意见
 */

public class SendEmailActivity extends BaseActivity {

    EditText mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
        setCenterTitle("意见邮箱");
        mContent = (EditText) findViewById(R.id.content);
    }

    public void SendEmail(View view) {
        String content = mContent.getText().toString().trim();
        if ("".equals(content)) {
            Toast.makeText(this, R.string.edit_info_remind, Toast.LENGTH_SHORT).show();
            return;
        }
        // 联系方式为教师的手机号
        Map<String, String> data = MddApiData.getInstance().getSuggestionData(Teacher.getInstance(this).tel,
                content, Teacher.getInstance(this).sessionId, Teacher.getInstance(this).userId);
        MddHttpTool.getInstance(this).SendEmail(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                Toast.makeText(SendEmailActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
