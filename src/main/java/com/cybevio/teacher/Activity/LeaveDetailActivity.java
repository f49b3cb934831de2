package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.LeaveModel;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 幼儿请假详情
 */
public class LeaveDetailActivity extends BaseActivity {

    String mLeaveId;  //请假申请ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        setCenterTitle("请假详情");
        mLeaveId = getIntent().getStringExtra("leave_id");
        getLeaveInfo();
    }

    private void getLeaveInfo() {
        Map<String, String> data = MddApiData.getInstance().getLeaveRequestData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, mLeaveId);

        MddHttpTool.getInstance(this).getLeaveDetail(data).enqueue(new MddCallback<JsonObject>(LeaveDetailActivity.this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                LeaveModel lm = new Gson().fromJson(data.get("data").getAsJsonObject(), LeaveModel.class);
                TextView status = (TextView) findViewById(R.id.status);
                switch (lm.status) {
                    case -2:
                        status.setText("已失效");
                        status.setTextColor(getResources().getColor(R.color.Hint_Text));
                        break;
                    case -1:
                        status.setText("已拒绝");
                        status.setTextColor(getResources().getColor(R.color.DANGER));
                        // 只有拒绝时显示拒绝理由
                        TextView refuseReason = (TextView) findViewById(R.id.refuse_reason);
                        refuseReason.setText("拒绝理由：" + lm.backReson);
                        refuseReason.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        status.setText("已通过");
                        status.setTextColor(getResources().getColor(R.color.success));
                        break;
                    default:
                        status.setText("审核中");
                        status.setTextColor(getResources().getColor(R.color.warning));
                        break;
                }
                ((TextView) findViewById(R.id.leave_people)).setText("请假人：" + lm.realname);
                ((TextView) findViewById(R.id.leave_time)).setText("请假时间：" + getString(R.string.leave_time, lm.beginTime.split(":")[0], lm.endTime.split(":")[0]));
                ((TextView) findViewById(R.id.leave_num)).setText("请假天数：" + lm.leaveNum + "天");
                ((TextView) findViewById(R.id.leave_reason)).setText("请假原因：" + lm.reson);
                ((TextView) findViewById(R.id.apply_time)).setText("申请时间：" + CommonTools.TransformatTimestamp(lm.createTime));
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
