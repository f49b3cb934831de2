/*
 * Tests HomeworkDetailChildActivity against the test server's "homeworkRecords" data. Each test
 * may edit a record first, then opens the activity with the extras a list row passes and waits
 * until the assignment content has been bound. It then checks the views and what the server
 * stored. A status "1" record can be rated: flower taps set the star count and submit sends the
 * comment and stars. Status "0" and "2" records show a disabled comment field and no submit
 * button.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.cybevio.common.ArrayImageActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkDetailChildActivityTest extends ServerCase {

    /**
     * Finds a homework record by id in the server's data, so a test can change it before opening
     * or check it after submitting. An unknown id fails the test with the id as the message.
     */
    private JsonObject record(String id) {
        for (JsonElement e : server.db.getAsJsonArray("homeworkRecords")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** Opens a row as the correct list does, once the server's answer shows. */
    private HomeworkDetailChildActivity open(String id, String status) {
        login();
        // The id and status choose the record and the mode. The title and child name are expected
        // back in the header, as the first test's text check shows.
        Intent i = new Intent().putExtra("id", id).putExtra("status", status).putExtra("title", "画一画我的家").putExtra("childName", "张可可");
        HomeworkDetailChildActivity a = Robolectric.buildActivity(HomeworkDetailChildActivity.class, i).setup().get();
        // The assignment content appears only once the server reply has been bound. Checking views
        // before that would see them empty.
        waitFor(() -> texts(a).contains("和爸爸妈妈一起画一幅我的家，拍照上传。"));
        return a;
    }

    /**
     * Counts how many of the five flower ImageViews show the lit mipmap, by asking Robolectric
     * which resource each drawable was created from. Any other drawable counts as unlit.
     */
    private static int litFlowers(HomeworkDetailChildActivity a) {
        int lit = 0;
        for (int id : new int[]{R.id.flower1, R.id.flower2, R.id.flower3, R.id.flower4, R.id.flower5}) {
            if (shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.flower) {
                lit++;
            }
        }
        return lit;
    }

    /**
     * Types the comment, taps submit, and waits until the activity finishes after the server has
     * answered. It returns the same activity so a test can keep checking it.
     */
    private HomeworkDetailChildActivity submit(HomeworkDetailChildActivity a, String comment) {
        ((EditText) a.findViewById(R.id.teacher_eval)).setText(comment);
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> a.isFinishing());
        return a;
    }

    @Test
    public void submittedHomeworkShowsAnswerAndIsCorrectedWithCommentAndFlowers() throws Exception {
        // Stores a three-byte file on the server and points taskImg at it. The trailing "|" still
        // yields exactly one answer photo, as the count of 1 below shows.
        String photo = server.saveFile(new byte[]{1, 2, 3}, ".jpg");
        record("602").addProperty("taskImg", photo + "|");
        HomeworkDetailChildActivity a = open("602", "1");
        assertTrue(texts(a).containsAll(Arrays.asList("画一画我的家", "张可可", "我家有一只小猫。")));
        // The assignment's own image grid stays hidden here; the child's photos go to
        // child_submit_imgs instead.
        assertEquals(View.GONE, a.findViewById(R.id.homework_imgs).getVisibility());
        GridView answer = (GridView) a.findViewById(R.id.child_submit_imgs);
        assertEquals(1, answer.getCount());
        // Building cell 0 from the adapter and clicking it opens ArrayImageActivity. The "Imgs"
        // extra holds the full address, which ends with "/" plus the stored file name.
        answer.getAdapter().getView(0, null, answer).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ArrayImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayExtra("Imgs")[0].endsWith("/" + photo));
        // A submitted record that has not been rated yet starts with all five flowers lit.
        assertEquals(5, litFlowers(a));

        // Tapping the third flower lights flowers 1 to 3 and clears 4 and 5, so the count goes
        // from 5 to 3. The stored evalStar then equals that 3.
        a.findViewById(R.id.flower3).performClick();
        assertEquals(3, litFlowers(a));
        submit(a, "画得很认真");
        assertEquals("批改完成", ShadowToast.getTextOfLatestToast());
        // Correcting moves the record's status from "1" to "2" on the server.
        assertEquals("2", record("602").get("status").getAsString());
        assertEquals(3, record("602").get("evalStar").getAsInt());
        assertEquals("画得很认真", record("602").get("eval").getAsString());
    }

    @Test
    public void emptyCommentIsSentAsReadWithFiveFlowers() {
        // A whitespace-only comment counts as empty. The server then receives the default read
        // text and five stars.
        submit(open("602", "1"), "  ");
        assertEquals("已阅", record("602").get("eval").getAsString());
        assertEquals(5, record("602").get("evalStar").getAsInt());
    }

    @Test
    public void onlySubmittedHomeworkCanBeRated() {
        // Status "0" means not submitted: the field holds a fixed notice, is disabled, and submit
        // is hidden.
        HomeworkDetailChildActivity a = open("603", "0");
        EditText eval = (EditText) a.findViewById(R.id.teacher_eval);
        assertEquals("作业还未提交，不能评价", eval.getText().toString());
        assertFalse(eval.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());

        // corrected homework keeps its comment and flowers
        HomeworkDetailChildActivity done = open("601", "2");
        eval = (EditText) done.findViewById(R.id.teacher_eval);
        assertEquals("画得真棒！", eval.getText().toString());
        assertFalse(eval.isEnabled());
        assertEquals(View.GONE, done.findViewById(R.id.submit).getVisibility());
        // If taps counted, tapping the first flower would leave one lit. Four stay lit, so a
        // corrected record keeps its stored rating.
        done.findViewById(R.id.flower1).performClick();
        assertEquals(4, litFlowers(done));
    }
}
