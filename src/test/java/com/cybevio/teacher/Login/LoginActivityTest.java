/*
 * Checks the sign-in screen end to end against ServerCase's server. MainActivity sends a
 * signed-out teacher to login. A right phone and password pass a version check and open the main
 * screen, while a wrong one keeps the screen open with the server's message. A version check can
 * force or offer an update. ServerCase resets the app's static login flags before each test. A
 * successful login is judged by the finishing screen, MainActivity.isLogin and the sessionId the
 * server stores.
 */
package com.cybevio.teacher.Login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybevio.common.Utils.SharedPreferencesUtils;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerCase {

    /**
     * Builds a fresh login screen on each call, so any phone the app filled in from an earlier
     * login is overwritten before the tap.
     */
    private LoginActivity tapLogin(String tel, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.accountenter)).setText(tel);
        ((EditText) login.findViewById(R.id.passwordenter)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void startSendsTeacherWhoIsNotLoggedInToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Without a login, MainActivity starts the login screen and finishes itself.
        assertTrue(main.isFinishing());

        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(main.findViewById(R.id.main_view));

        // The start_info extra set to login sends even a logged-in teacher back to the login
        // screen.
        Intent relogin = new Intent().putExtra("start_info", "login");
        main = Robolectric.buildActivity(MainActivity.class, relogin).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksVersionThenOpensMainAndRemembersTeacher() {
        LoginActivity login = tapLogin("13800000001", "123456");
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MainActivity.isLogin);
        assertTrue(server.db.getAsJsonArray("teachers").get(0).getAsJsonObject().has("sessionId"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen's visible text includes the class name from the server's seed data.
        assertTrue(texts(main).contains("大班一班"));

        // the stored teacher reads back and the phone is filled next time; the password is neither
        // kept on the device nor sent in the URL
        Teacher.setParent(null);
        assertEquals("王丽", Teacher.getInstance(login).realname);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.accountenter)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.passwordenter)).getText().toString());
        assertEquals("", SharedPreferencesUtils.getString(login, "user_pwd_t"));
        assertFalse(server.queries.toString().contains("pwd"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // 000000 is not the seed password, so the server refuses it.
        LoginActivity login = tapLogin("13800000001", "000000");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(MainActivity.isLogin);
    }

    @Test
    public void mustUpdateOffersOnlyUpdate() {
        // The lowest allowed version and the latest are both raised to 2.0, and the checks below
        // show the app then treats the update as required, offering only the positive button.
        server.db.getAsJsonObject("version").addProperty("minVersionName", "2.0");
        server.db.getAsJsonObject("version").addProperty("versionName", "2.0");
        LoginActivity login = tapLogin("13800000001", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_positive).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative).getVisibility());

        dialog.findViewById(R.id.dialog_positive).performClick();
        // Updating hands the download link to a browser instead of logging in, and the link ends
        // at the server's teacher.apk file.
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/files/teacher.apk"));
        assertFalse(MainActivity.isLogin);
    }

    @Test
    public void mayUpdateIgnoreGoesOnToLogin() {
        // Only the latest version changes here, so an update is offered but not required and the
        // dialog keeps its negative button.
        server.db.getAsJsonObject("version").addProperty("versionName", "1.1");
        LoginActivity login = tapLogin("13800000001", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_negative).performClick();
        // Ignoring closes the dialog, and the login goes on until the screen finishes.
        assertFalse(dialog.isShowing());
        waitFor(() -> login.isFinishing());
        assertTrue(MainActivity.isLogin);
    }
}
