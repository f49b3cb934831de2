/*
 * Lets a signed-in teacher change the bound phone number. A verification code is requested for the
 * new number, and then the new number, the code and the old number are submitted. ItemClick
 * dispatches both button clicks; for the send button it reads the new number and passes the
 * clicked button on, so the countdown runs on that view. A successful send starts a 60-second
 * countdown that keeps the button disabled, and onDestroy cancels it. Submission requires all
 * three fields to be filled and both numbers to be 11 characters long, and success opens
 * MainActivity with a login marker.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.List;
import java.util.Map;

/**
 * 修改手机号Activity
 */
public class ChangeTelActivity extends BaseActivity{
    @BindView(R.id.new_send_code)
    Button mNewSendCode;
    /**
     * Index order used below: 0 new phone, 1 verification code, 2 old phone.
     */
    @BindViews({R.id.new_tel,R.id.new_v_code,R.id.old_tel})
    List<EditText> mEditList;
    /**
     * Holds the latest countdown so onDestroy can cancel it; it stays null until a code has been
     * sent.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel);
        ButterKnife.bind(ChangeTelActivity.this);
        setCenterTitle("修改手机");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
    }
    @OnClick({R.id.new_send_code,R.id.submit})
    public void ItemClick(View view){
        String tel;
        switch (view.getId()) {
            case R.id.new_send_code:
                tel=mEditList.get(0).getText().toString().trim();
                // The cast holds because only the new-send-code view, bound as a Button, reaches
                // this case.
                SendCode( tel,(Button)view);
                break;
            case R.id.submit:
                SubmitNewTel();
                break;
        }
    }

    private void SendCode( String tel,final Button button) {
        // Only the length is checked; an empty number has length 0 and gets the same reminder.
        if (tel.length()!=11){
            Toast.makeText(ChangeTelActivity.this,R.string.tel_length_remind,Toast.LENGTH_SHORT).show();
        }else {
            Map<String, String> data = MddApiData.getInstance().getVCodeData(tel);
            MddHttpTool.getInstance(ChangeTelActivity.this).GetVCode(data).enqueue(new MddCallback<JsonObject>(ChangeTelActivity.this) {
                @Override
                public void onMddSuccess(JsonObject data) {
                    Toast.makeText(ChangeTelActivity.this, R.string.message_send_success, Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the server confirms the send, so a failed
                    // request leaves the button enabled.
                    ButtonSet(button);
                }

                @Override
                public void onMddEspecialFail(String errorCode, String errorMsg) {

                }
            });
        }
    }

    private void ButtonSet(final Button button) {
        // The countdown lasts 60000 ms and ticks every 1000 ms, with the label showing whole
        // seconds, so 30500 ms left shows 30.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setBackgroundResource(R.drawable.buttonshape_disable);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setText(millisUntilFinished/1000+"秒后可重发");
                button.setEnabled(false);
            }
            @Override
            public void onFinish() {
                // Restores the button's normal look and label and enables it again for another
                // request.
                button.setBackgroundResource(R.drawable.buttonshape_gray);
                button.setTextColor(getResources().getColor(R.color.info));
                button.setEnabled(true);
                button.setText(getString(R.string.getidcode));
            }
        };
        timer.start();
    }
    /**
     * 提交新手机号
     */
    private void SubmitNewTel() {
        String new_tel=mEditList.get(0).getText().toString().trim();
        String new_v_code=mEditList.get(1).getText().toString().trim();
        String old_tel=mEditList.get(2).getText().toString().trim();
        // The empty check runs before the length check, so an empty field gets the fill-in
        // reminder rather than the length reminder.
        if ("".equals(new_tel)||"".equals(new_v_code)||"".equals(old_tel)){
            Toast.makeText(ChangeTelActivity.this,R.string.edit_info_remind,Toast.LENGTH_SHORT).show();
        }else {
            // If either number is not 11 characters, nothing is sent; for example, an 11-character
            // new number with a 10-character old number is still rejected.
            if (new_tel.length()!=11||old_tel.length()!=11){
                Toast.makeText(this,R.string.tel_length_remind,Toast.LENGTH_SHORT).show();
            }else {
                    // Argument order is old number, new number, code, then session id before user
                    // id.
                    Map<String, String> data = MddApiData.getInstance().getEditTelData(
                            old_tel,new_tel,new_v_code,
                            Teacher.getInstance(ChangeTelActivity.this).sessionId,
                            Teacher.getInstance(ChangeTelActivity.this).userId);
                    MddHttpTool.getInstance(ChangeTelActivity.this).EditTel(data).enqueue(new MddCallback<JsonObject>(ChangeTelActivity.this) {
                        @Override
                        public void onMddSuccess(JsonObject data) {
                            Toast.makeText(ChangeTelActivity.this, getResources().getString(R.string.edit_success)+", 请用新号码登录", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ChangeTelActivity.this, MainActivity.class);
                            // Hands the "login" marker to MainActivity; this activity is not
                            // finished here.
                            i.putExtra("start_info", "login");
                            startActivity(i);
                        }
                        @Override
                        public void onMddEspecialFail(String errorCode, String errorMsg) {}
                    });
            }
        }
    }
}
