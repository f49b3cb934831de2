/*
 * Checks the change-password flow against the server from ServerCase. Requesting an SMS code
 * disables the send button for a countdown. A mismatched confirmation is rejected with a toast,
 * and a matching one succeeds and hands the teacher a relogin intent. The static helpers type and
 * loginAgain are shared with ChangeTelActivityTest. loginAgain checks the relogin intent, then
 * builds a fresh LoginActivity and types the credentials into it.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cybevio.teacher.Login.LoginActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest extends ServerCase {

    /**
     * Sets the field's text directly; setText notifies any TextWatcher on the EditText, so
     * listeners react as if the text were typed.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The screen sends the teacher back to login (MainActivity routes "login" there): logs in. */
    static LoginActivity loginAgain(Intent relogin, String tel, String pwd) {
        // The intent must carry start_info set to login, but it is only inspected: LoginActivity
        // is built directly rather than through MainActivity.
        assertEquals("login", relogin.getStringExtra("start_info"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.accountenter, tel);
        type(login, R.id.passwordenter, pwd);
        // Clearing earlier toasts keeps an old error toast from ending the wait below before this
        // attempt's reply arrives.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        // Either outcome ends the wait: a successful login finishes the activity, a rejected one
        // only shows the error toast. Callers tell the two apart with isFinishing.
        waitFor(() -> login.isFinishing() || "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    @Test
    public void smsCodeAndPasswordChecksThenOnlyNewPasswordLogsIn() {
        login();
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        Button send = (Button) a.findViewById(R.id.send_code);
        type(a, R.id.tel, "13800000001");
        send.performClick();
        // The button turns disabled once the code request has been answered and the countdown has
        // started.
        waitFor(() -> !send.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(send.getText().toString().endsWith("秒后可重发"));
        // Advancing the main looper's clock by 60 seconds runs the whole countdown, after which
        // the button is enabled and relabelled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        // The code is read from what the server recorded for this number, so no real SMS is
        // needed.
        type(a, R.id.v_code, server.smsCodes.get("13800000001"));
        type(a, R.id.old_pwd, "123456");
        type(a, R.id.new_pwd, "654321");
        // The confirmation differs from the new password in its last digit, so submit must stop
        // with a toast. Here only the main looper is idled, with no wait for the server.
        type(a, R.id.confirm_new_pwd, "654320");
        a.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.confirm_new_pwd, "654321");
        a.findViewById(R.id.submit).performClick();
        // Success is detected by the activity starting its next screen, which is the relogin
        // intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("修改成功, 请用新密码登录", ShadowToast.getTextOfLatestToast());

        Intent relogin = shadowOf(a).getNextStartedActivity();
        // The same relogin intent is used twice: the old password must leave login open, and the
        // new one must finish it.
        assertFalse(loginAgain(relogin, "13800000001", "123456").isFinishing());
        assertTrue(loginAgain(relogin, "13800000001", "654321").isFinishing());
        // No recorded server query may contain pwd in any letter case.
        assertFalse(server.queries.toString().toLowerCase().contains("pwd"));
    }
}
