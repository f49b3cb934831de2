/*
 * Drives the about screen after a server-backed login. It waits for the contact details fetched
 * from the server, then clicks the phone, website, privacy and agreement views and checks the
 * intent each one starts. The privacy and agreement intents are then replayed into their own
 * activities, which must load and show their policy text.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.content.Intent;

import com.cybevio.common.AgreementActivity;
import com.cybevio.common.PrivacyActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutMddActivityTest extends ServerCase {
    private AboutMddActivity about;

    /**
     * Clicks the view and pops the intent it started, or null if the click started nothing. Each
     * call consumes one recorded intent, so every tap must be read before the next click.
     */
    private Intent tap(int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsContactsAndVersionDialsBrowsesAndOpensPolicyPages() {
        login();
        about = Robolectric.buildActivity(AboutMddActivity.class).setup().get();
        // The phone number arrives from the server asynchronously, so the other labels are checked
        // only once it is shown.
        waitFor(() -> texts(about).contains("400-800-1234"));
        assertTrue(texts(about).containsAll(Arrays.asList("关于萌点点", "mengdiandian", "1.0")));
        Intent dial = tap(R.id.phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        Intent web = tap(R.id.web);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.school-app.example", web.getDataString());

        Intent privacy = tap(R.id.privacy);
        // Robolectric only records started intents, so the privacy intent is replayed into a
        // PrivacyActivity built here.
        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        waitFor(() -> texts(p).contains("我们只收集为您提供服务所必需的信息，不会向第三方提供您的个人信息。"));
        assertTrue(texts(p).contains("隐私政策"));
        Intent agreement = tap(R.id.agreement);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        AgreementActivity g = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        waitFor(() -> texts(g).contains("使用本应用即表示您同意遵守本协议的各项条款。"));
        assertTrue(texts(g).contains("用户协议"));
    }
}
