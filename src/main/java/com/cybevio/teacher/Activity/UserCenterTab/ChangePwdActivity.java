/*
 * Lets a signed-in teacher change the password in two steps: request a verification code for a
 * phone number, then submit the phone, the code, the old password and the new password twice.
 * Clicks on both buttons arrive through ItemClick, which dispatches by view id. A successful code
 * request starts a 60-second countdown that disables the send button and shows the seconds left,
 * and onDestroy cancels that timer. Before sending, submission checks that no field is empty, that
 * the new password has at least 6 characters and that the confirmation matches. On success it
 * opens MainActivity with a login marker.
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
 * 修改密码Activity
 */
public class ChangePwdActivity extends BaseActivity{
    @BindView(R.id.send_code)
    Button mSendCode;
    /**
     * SendCode and SubmitNewPwd rely on this index order: 0 phone, 1 code, 2 old password, 3 new
     * password, 4 confirmation.
     */
    @BindViews({R.id.tel,R.id.v_code,R.id.old_pwd,R.id.new_pwd,R.id.confirm_new_pwd})
    List<EditText> mEditList;
    /**
     * Holds the latest countdown so onDestroy can cancel it; it stays null until a code has been
     * sent.
     */
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(ChangePwdActivity.this);

        setCenterTitle("修改密码");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone.
        if (timer != null) timer.cancel();
    }

    @OnClick({R.id.send_code,R.id.submit})
    public void ItemClick(View view){
        switch (view.getId()) {
            case R.id.send_code:
                SendCode();
                break;
            case R.id.submit:
                SubmitNewPwd();
                break;
        }
    }
    /**
     * 发送验证码
     */
    private void SendCode() {
        String tel=mEditList.get(0).getText().toString().trim();
        if ("".equals(tel)) {
            Toast.makeText(ChangePwdActivity.this, "号码不能为空",Toast.LENGTH_SHORT).show();
        }
        // Only the length is checked. "12345678901" (11 characters) goes on to the request, while
        // "1234567890" (10 characters) shows the reminder and sends nothing.
        if (tel.length()!=11){
            Toast.makeText(ChangePwdActivity.this,R.string.tel_length_remind,Toast.LENGTH_SHORT).show();
        }else {
            Map<String, String> data = MddApiData.getInstance().getVCodeData(tel);
            MddHttpTool.getInstance(ChangePwdActivity.this).GetVCode(data).enqueue(new MddCallback<JsonObject>(ChangePwdActivity.this) {
                @Override
                public void onMddSuccess(JsonObject data) {
                    Toast.makeText(ChangePwdActivity.this, R.string.message_send_success, Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the server confirms the send, so a failed
                    // request leaves the button enabled.
                    ButtonSet();
                }

                @Override
                public void onMddEspecialFail(String errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * 提交新密码
     */
    private void SubmitNewPwd() {
        String tel=mEditList.get(0).getText().toString().trim();
        String v_code=mEditList.get(1).getText().toString().trim();
        String old_pwd=mEditList.get(2).getText().toString().trim();
        String new_pwd=mEditList.get(3).getText().toString().trim();
        String confirm_new_pwd=mEditList.get(4).getText().toString().trim();
        // Any empty field stops submission with one reminder before the other checks run.
        if ("".equals(old_pwd)||"".equals(new_pwd)||"".equals(confirm_new_pwd)||"".equals(v_code)||"".equals(tel)){
            Toast.makeText(ChangePwdActivity.this,R.string.edit_info_remind,Toast.LENGTH_SHORT).show();
        }else {
            // Length is counted after trimming: "abcde" (5 characters) is rejected, and "abcdef"
            // (6 characters) passes to the match check.
            if (new_pwd.length()<6){
                Toast.makeText(this,R.string.pwd_length_remind,Toast.LENGTH_SHORT).show();
            }else {
                if (!new_pwd.equals(confirm_new_pwd)){
                    Toast.makeText(this,R.string.pwd_identical_remind,Toast.LENGTH_SHORT).show();
                }else {
                    // Session id and user id come from the stored Teacher; the phone, code and
                    // both passwords are passed to the server.
                    Map<String, String> data = MddApiData.getInstance().getEditPwdData(tel,
                            Teacher.getInstance(ChangePwdActivity.this).userId,
                            Teacher.getInstance(ChangePwdActivity.this).sessionId,
                            old_pwd,new_pwd,v_code);
                    MddHttpTool.getInstance(ChangePwdActivity.this).ChangePwd(data).enqueue(new MddCallback<JsonObject>(ChangePwdActivity.this) {
                        @Override
                        public void onMddSuccess(JsonObject data) {
                            Toast.makeText(ChangePwdActivity.this, getResources().getString(R.string.edit_success)+", 请用新密码登录", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ChangePwdActivity.this, MainActivity.class);
                            // The "start_info" extra set to "login" is handed to MainActivity;
                            // this activity is not finished here.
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

    /**
     * 设置倒计时按钮
     */
    private void ButtonSet() {
        // The countdown lasts 60000 ms and ticks every 1000 ms. The label shows whole seconds by
        // integer division, so 59999 ms left shows 59.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCode.setBackgroundResource(R.drawable.buttonshape_disable);
                mSendCode.setTextColor(getResources().getColor(R.color.white));
                mSendCode.setText(millisUntilFinished/1000+"秒后可重发");
                // Disabling the button on each tick keeps another code from being requested during
                // the countdown.
                mSendCode.setEnabled(false);
            }
            @Override
            public void onFinish() {
                // Restores the button's normal look, colour and label and enables it again, so a
                // new code can be requested.
                mSendCode.setBackgroundResource(R.drawable.buttonshape_gray);
                mSendCode.setTextColor(getResources().getColor(R.color.info));
                mSendCode.setEnabled(true);
                mSendCode.setText(getString(R.string.getidcode));
            }
        };
        timer.start();
    }
}
