/*
 * Walks the forgotten-password flow through the real screens under Robolectric, against the HTTP
 * server that ServerCase starts for each test. The first test asks for a code, reads the code the
 * server recorded for the phone and sets a new password, then shows the old password fails and the
 * new one logs in. The second shows empty fields and mismatched passwords are turned away by a
 * toast while the server's stored password stays unchanged.
 */
package com.cybevio.teacher.Login;

import android.widget.EditText;
import android.widget.TextView;

import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends ServerCase {

    /**
     * Sets all four fields on every call, so each later fill replaces whatever an earlier step
     * left, blanks included.
     */
    private static void fill(ForgetPwdActivity a, String tel, String code, String pwd, String confirm) {
        ((EditText) a.findViewById(R.id.user_name)).setText(tel);
        ((EditText) a.findViewById(R.id.v_code)).setText(code);
        ((EditText) a.findViewById(R.id.new_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.confirm_pwd)).setText(confirm);
    }

    @Test
    public void codeThenNewPasswordReplacesTheOldOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        // The link only starts the screen, and Robolectric does not launch a started activity, so
        // the next line builds it directly.
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Only the phone is given, so sending a code must not need the other fields.
        fill(a, "13800000001", "", "", "");
        a.findViewById(R.id.send_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        TextView sendCode = a.findViewById(R.id.send_code);
        // After a send, the button shows a countdown ending in the resend suffix and is disabled.
        assertTrue(sendCode.getText().toString().endsWith("秒后可重发"));
        assertFalse(sendCode.isEnabled());

        // smsCodes holds the code the server issued for this phone, so the test needs no fixed
        // code.
        fill(a, "13800000001", server.smsCodes.get("13800000001"), "654321", "654321");
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> a.isFinishing());
        assertEquals("密码修改完成，请用新密码登录", ShadowToast.getTextOfLatestToast());

        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.accountenter)).setText("13800000001");
        ((EditText) old.findViewById(R.id.passwordenter)).setText("123456");
        old.findViewById(R.id.login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity renewed = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) renewed.findViewById(R.id.accountenter)).setText("13800000001");
        ((EditText) renewed.findViewById(R.id.passwordenter)).setText("654321");
        renewed.findViewById(R.id.login).performClick();
        waitFor(() -> renewed.isFinishing());
        assertTrue(MainActivity.isLogin);
        // None of the recorded query strings contains pwd, so neither password travelled in a URL.
        assertFalse(server.queries.toString().contains("pwd"));
    }

    @Test
    public void emptyFieldOrMismatchedPasswordsStayLocal() {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        a.findViewById(R.id.send_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        fill(a, "13800000001", "123456", "654321", "");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入相关信息", ShadowToast.getTextOfLatestToast());

        fill(a, "13800000001", "123456", "654321", "654322");
        a.findViewById(R.id.submit).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The seed teacher's password is still 123456, so neither rejected submit reached the
        // server's store.
        assertEquals("123456", server.db.getAsJsonArray("teachers").get(0).getAsJsonObject().get("pwd").getAsString());
    }
}
