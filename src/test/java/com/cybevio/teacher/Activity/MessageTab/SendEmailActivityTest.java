/*
 * Checks that the mail screen refuses an empty message, with a toast and nothing stored in the
 * server's suggestions array. It then checks that a filled message is sent trimmed, stored with
 * contacts 13800000001, and that the screen closes with a success toast.
 */
package com.cybevio.teacher.Activity.MessageTab;

import android.widget.EditText;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SendEmailActivityTest extends ServerCase {

    @Test
    public void mailReachesTheSchoolAndEmptyMailStaysLocal() {
        login();
        SendEmailActivity a = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
        // Submitting with nothing typed must only show the incomplete-input toast; the suggestions
        // size staying at zero shows nothing reached the server.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.db.getAsJsonArray("suggestions").size());

        ((EditText) a.findViewById(R.id.content)).setText(" 希望增加户外活动时间 ");
        // The typed text has spaces at both ends; the stored content without them shows the screen
        // trims before sending.
        a.findViewById(R.id.submit).performClick();
        // The screen finishing marks the end of the send path, so the toast and the stored mail
        // can be checked right after.
        waitFor(() -> a.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonObject mail = server.db.getAsJsonArray("suggestions").get(0).getAsJsonObject();
        assertEquals("希望增加户外活动时间", mail.get("content").getAsString());
        assertEquals("13800000001", mail.get("contacts").getAsString());
    }
}
