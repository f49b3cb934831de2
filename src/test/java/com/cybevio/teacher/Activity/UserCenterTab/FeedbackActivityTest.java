/*
 * Checks that the feedback screen counts typed characters, submits the suggestion and contact, and
 * closes with a thank-you toast. It also checks that the server stored both fields.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.widget.EditText;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ServerCase {

    @Test
    public void suggestionIsCountedSentAndKept() {
        login();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("希望多拍些活动照片");
        // The counter shows characters out of 1000: the suggestion has nine Chinese characters, so
        // it reads 9/1000.
        assertTrue(texts(a).contains("9/1000"));
        ((EditText) a.findViewById(R.id.contacts)).setText("wangli@example.com");
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> a.isFinishing());
        assertEquals("提交成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
        // The test expects this submission to be the first entry in the server's suggestions
        // array.
        JsonObject kept = server.db.getAsJsonArray("suggestions").get(0).getAsJsonObject();
        assertEquals("希望多拍些活动照片", kept.get("content").getAsString());
        assertEquals("wangli@example.com", kept.get("contacts").getAsString());
    }
}
