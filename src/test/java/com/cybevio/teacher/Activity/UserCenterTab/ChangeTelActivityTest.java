/*
 * Checks the change-phone-number screen. A seven-digit number is refused with a toast and no SMS
 * code is issued. An eleven-digit number then gets a code, the change is submitted with the old
 * number, and the new number can log in with the unchanged password. It reuses type and loginAgain
 * from ChangePwdActivityTest.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.widget.Button;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.cybevio.teacher.Activity.UserCenterTab.ChangePwdActivityTest.loginAgain;
import static com.cybevio.teacher.Activity.UserCenterTab.ChangePwdActivityTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeTelActivityTest extends ServerCase {

    @Test
    public void shortNumberIsRefusedThenNewNumberLogsIn() {
        login();
        ChangeTelActivity a = Robolectric.buildActivity(ChangeTelActivity.class).setup().get();
        Button send = (Button) a.findViewById(R.id.new_send_code);
        type(a, R.id.new_tel, "1390000");
        send.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // An empty code map shows that the short number never caused a code to be issued.
        assertTrue(server.smsCodes.isEmpty());

        type(a, R.id.new_tel, "13900000099");
        send.performClick();
        waitFor(() -> !send.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code comes from the server's record for the new number, not the old one.
        type(a, R.id.new_v_code, server.smsCodes.get("13900000099"));
        type(a, R.id.old_tel, "13800000001");
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("修改成功, 请用新号码登录", ShadowToast.getTextOfLatestToast());

        // The new number with the unchanged password 123456 must finish LoginActivity.
        assertTrue(loginAgain(shadowOf(a).getNextStartedActivity(), "13900000099", "123456").isFinishing());
    }
}
