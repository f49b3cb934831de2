package com.cybevio.teacher.Activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * 老师申请请假：开始时间、结束时间、请假原因
 */
public class ApplyLeaveActivity extends BaseActivity {

    private TextView mStartTime, mEndTime;
    private EditText mReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        setCenterTitle("申请请假");
        mStartTime = (TextView) findViewById(R.id.start_time);
        mEndTime = (TextView) findViewById(R.id.end_time);
        mReason = (EditText) findViewById(R.id.reason);
        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTime(mStartTime);
            }
        });
        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTime(mEndTime);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyLeave();
            }
        });
    }

    /**
     * 先选日期再选时间，显示为"yyyy-MM-dd HH:mm"
     */
    private void SelectTime(final TextView textView) {
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(ApplyLeaveActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), 0, true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void ApplyLeave() {
        String start = mStartTime.getText().toString();
        String end = mEndTime.getText().toString();
        String reason = mReason.getText().toString().trim();
        if (start.isEmpty() || end.isEmpty() || reason.isEmpty()) {
            Toast.makeText(this, "请填写开始时间、结束时间和请假原因", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> data = MddApiData.getInstance().getApplyLeaveData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, start, end, reason);
        MddHttpTool.getInstance(this).ApplyLeave(data).enqueue(new MddCallback<JsonObject>(ApplyLeaveActivity.this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                Toast.makeText(ApplyLeaveActivity.this, "申请成功，请等待审核", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
