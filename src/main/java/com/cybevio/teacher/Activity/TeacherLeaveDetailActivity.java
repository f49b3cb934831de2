/*
 * Shows one teacher leave request, identified by a "leave_id" intent extra, and fetches it once on
 * creation. The success handler parses the response into TeacherAttenModel. It picks a status
 * label, text colour and icon from the numeric status and shows the refusal row only for refused
 * requests. It then fills eight text fields in mTextList order.
 */
package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.Model.TeacherAttenModel;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class TeacherLeaveDetailActivity extends BaseActivity {

    /**
     * Index order is what the handler relies on: 0 id, 1 start, 2 end, 3 length, 4 reason, 5
     * status, 6 name, 7 application time.
     */
    @BindViews({R.id.leave_id, R.id.start_time, R.id.end_time, R.id.total_time, R.id.reason, R.id.status, R.id.teacher_name, R.id.apply_time})
    List<TextView> mTextList;

    @BindView(R.id.teacher_icon)
    CircleImageView mTeacherIcon;  //老师头像

    @BindView(R.id.refuse_reason)
    TextView mRefuseReason;  //拒批原因

    @BindView(R.id.status_img)
    ImageView mStatusImg;  //请假状态图标

    @BindView(R.id.refuse_reason_line)
    LinearLayout mRefuseReasonLine;  //拒批原因LINE

    String mLeaveId;  //请假申请ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_detail);
        setCenterTitle("教师请假详情");
        ButterKnife.bind(this);

        // Throws NullPointerException if the intent carries no extras; a missing key just gives
        // null.
        mLeaveId = getIntent().getExtras().getString("leave_id");

        getLeaveInfo();
    }

    private void getLeaveInfo() {
        // Sends the user id and session id from the singleton with the leave id.
        Map<String, String> data = MddApiData.getInstance().getTeacherLeaveInfoDetail(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, mLeaveId);

        MddHttpTool.getInstance().GetTeacherLeaveInfo(data).enqueue(new MddCallback<JsonObject>(TeacherLeaveDetailActivity.this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                TeacherAttenModel lm = new Gson().fromJson(data.get("data").getAsJsonObject(), TeacherAttenModel.class);

                // Overwritten in every branch below.
                String status = "审核中";
                // Status codes: 0 under review, -1 refused, -2 expired, and any other value counts
                // as approved.
                if (lm.status == 0) {
                    status = "审核中";
                    mTextList.get(5).setTextColor(getResources().getColor(R.color.warning));
                    mRefuseReasonLine.setVisibility(View.GONE);
                    mStatusImg.setVisibility(View.GONE);
                    // The reason field is disabled wherever it is touched, so it only displays.
                    mRefuseReason.setEnabled(false);
                } else if (lm.status == -1) {
                    status = "已拒绝";
                    mTextList.get(5).setTextColor(getResources().getColor(R.color.DANGER));
                    mRefuseReasonLine.setVisibility(View.VISIBLE);
                    mRefuseReason.setEnabled(false);
                    // Only the refused case shows the reason row, with its text from backReson.
                    mRefuseReason.setText(lm.backReson);
                    mStatusImg.setVisibility(View.VISIBLE);
                    mStatusImg.setImageResource(R.drawable.refuse);
                } else if (lm.status == -2) {
                    status = "已失效";
                    mTextList.get(5).setTextColor(getResources().getColor(R.color.Hint_Text));
                    mRefuseReasonLine.setVisibility(View.GONE);
                    mRefuseReason.setEnabled(false);
                    // The text is set here, but the row stays hidden for expired requests.
                    mRefuseReason.setText(lm.backReson);
                    mStatusImg.setVisibility(View.VISIBLE);
                    mStatusImg.setImageResource(R.drawable.overdue);
                } else {
                    mTextList.get(5).setTextColor(getResources().getColor(R.color.success));
                    status = "已通过";
                    mRefuseReasonLine.setVisibility(View.GONE);
                    mStatusImg.setVisibility(View.VISIBLE);
                    mStatusImg.setImageResource(R.drawable.agree);
                }


                mTextList.get(0).setText(lm.id);
                mTextList.get(1).setText(lm.beginTime);
                mTextList.get(2).setText(lm.endTime);
                // leaveNum is shown with an hours suffix, for example 3 gives "3小时".
                mTextList.get(3).setText(lm.leaveNum + "小时");
                mTextList.get(4).setText(lm.reson);
                mTextList.get(5).setText(status);
                mTextList.get(6).setText(lm.realname);
                // Only the creation time goes through TransformatTimestamp; start and end times
                // are shown as received.
                mTextList.get(7).setText(CommonTools.TransformatTimestamp(lm.createTime));
            }

            // On this failure nothing is filled, so the fields keep their layout defaults.
            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
