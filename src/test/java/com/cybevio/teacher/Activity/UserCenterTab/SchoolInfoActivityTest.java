/*
 * Checks the school details screen. After login it fetches and shows the school's description,
 * name, two phone numbers and website. When the server's stored session no longer matches, the
 * screen shows an expiry toast and finishes. Its next intent then leads MainActivity on to
 * LoginActivity.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.content.Intent;

import com.cybevio.teacher.Login.LoginActivity;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolInfoActivityTest extends ServerCase {

    @Test
    public void showsSchoolPage() {
        login();
        SchoolInfoActivity a = Robolectric.buildActivity(SchoolInfoActivity.class).setup().get();
        // The description is loaded from the server, so the other fields are checked only once it
        // appears.
        waitFor(() -> texts(a).contains("阳光幼儿园创办于2005年，现有12个班级。"));
        assertTrue(texts(a).containsAll(Arrays.asList("学校详情", "阳光幼儿园", "010-6000-1234", "010-6000-5678",
                "http://sunshine.school-app.example")));
    }

    @Test
    public void staleSessionShowsMessageAndReturnsToLogin() {
        login();
        // Changing the sessionId stored for the first teacher row makes the session obtained by
        // login() stale.
        server.db.getAsJsonArray("teachers").get(0).getAsJsonObject().addProperty("sessionId", "other-device");
        SchoolInfoActivity a = Robolectric.buildActivity(SchoolInfoActivity.class).setup().get();
        waitFor(() -> a.isFinishing());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        // The finishing screen's intent is replayed into MainActivity, which must in turn start
        // LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
