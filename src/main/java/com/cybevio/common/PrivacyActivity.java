/*
 * Shows text supplied by the server. onCreate sets the layout and then calls initPage, which
 * subclasses override to pass their own title and content type to showPage. showPage requests the
 * content with the teacher's user id and session id and writes the returned description into the
 * page text.
 */
package com.cybevio.common;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.Map;

/**
 * 隐私政策，内容从服务器获取
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initPage, because showPage looks up page_content.
        setContentView(R.layout.activity_privacy);
        initPage();
    }

    protected void initPage() {
        showPage("隐私政策", "privacy");
    }

    /**
     * 显示标题，按页面类型获取内容
     */
    protected void showPage(String title, String type) {
        setCenterTitle(title);
        final TextView content = (TextView) findViewById(R.id.page_content);
        Map<String, String> data = MddApiData.getInstance().getAppInfoData(Teacher.getInstance(this).userId,
                Teacher.getInstance(this).sessionId, type);
        MddHttpTool.getInstance(this).GetAppInfo(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Expects a response shaped as data.desc; the desc string replaces the view's
                // text.
                content.setText(data.get("data").getAsJsonObject().get("desc").getAsString());
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
