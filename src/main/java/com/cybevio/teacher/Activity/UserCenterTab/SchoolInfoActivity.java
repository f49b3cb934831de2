/*
 * Shows details about the teacher's school. After binding its views, it sends an "about_school"
 * app-info request with the teacher's user id and session id. The desc object inside data is
 * parsed into a SchoolInfoModel. Its fields fill the five text views by position and the logo
 * image, while the school name comes from the stored Teacher.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Model.SchoolInfoModel;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.List;
import java.util.Map;

public class SchoolInfoActivity extends BaseActivity {

    @BindView(R.id.logo)
    ImageView mLogo;
    /**
     * The id order fixes the list positions used later: 0 phone, 1 weixin, 2 web, 3 name, 4 desc.
     */
    @BindViews({R.id.phone, R.id.weixin, R.id.web, R.id.name, R.id.desc})
    List<TextView> mTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_info);
        setCenterTitle("学校详情");
        ButterKnife.bind(this);
        getAppInfo();
    }

    private void getAppInfo() {
        Map<String, String> appInfoData = MddApiData.getInstance().getAppInfoData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, "about_school");
        MddHttpTool.getInstance().GetAppInfo(appInfoData).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // The model is read from the object at data.desc, not from data itself.
                JsonObject jsb = data.get("data").getAsJsonObject().get("desc").getAsJsonObject();
                SchoolInfoModel sim = new Gson().fromJson(jsb, SchoolInfoModel.class);
                // The customer and recruit numbers go into the views bound as phone and weixin, in
                // that order.
                mTexts.get(0).setText(sim.customeTel);
                mTexts.get(1).setText(sim.recruitTel);
                mTexts.get(2).setText(sim.website);
                // The school name comes from the local Teacher record, not the response.
                mTexts.get(3).setText(Teacher.getInstance(SchoolInfoActivity.this).schoolName);
                mTexts.get(4).setText(sim.desc);
                CommonTools.ImgPcsLoadWithoutClick(SchoolInfoActivity.this, sim.logo, mLogo);
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
