/*
 * Tests CreateNoticeActivity's recipient picking and sending. open() logs in, waits for the four
 * parent rows, and fills in the title and content. Each test ticks recipients, confirms through
 * the menu, and checks the newest stored notice, whose allowPersons holds the chosen phone numbers
 * joined by commas. The last test checks that invalid forms post nothing.
 */
package com.cybevio.teacher.Activity.MessageTab;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateNoticeActivityTest extends ServerCase {

    private CreateNoticeActivity open(String title, String content) {
        login();
        CreateNoticeActivity a = Robolectric.buildActivity(CreateNoticeActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 4);
        ((EditText) a.findViewById(R.id.title)).setText(title);
        ((EditText) a.findViewById(R.id.content)).setText(content);
        return a;
    }

    /** Ticks select-all or a row's box as the user does, and lets the list lay out again. */
    private static void tap(View v) {
        v.performClick();
        // Idling for 100 ms runs the list's posted layout work, so each row's tick state can be
        // read afterwards.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private JsonObject latestNotice() {
        // New notices are inserted at index 0 of the server's "notices" array.
        return server.db.getAsJsonArray("notices").get(0).getAsJsonObject();
    }

    @Test
    public void noticeGoesToTheChosenParentAndTheListShowsIt() {
        CreateNoticeActivity a = open("六一活动", "请穿园服");
        ListView list = a.findViewById(R.id.listview);
        // Row 2's name is checked first, so the single number sent below belongs to that parent.
        View row = list.getChildAt(2);
        assertEquals("李乐乐爸爸", ((TextView) row.findViewById(R.id.name)).getText().toString());
        tap(row.findViewById(R.id.check));
        shadowOf(a).clickMenuItem(R.id.confirm);
        waitFor(() -> a.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("六一活动", latestNotice().get("title").getAsString());
        // A single recipient is sent as one number with no comma.
        assertEquals("13900000012", latestNotice().get("allowPersons").getAsString());

        // A freshly built NoticeActivity fetches the list again and must show the new title.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        waitFor(() -> texts(notices).contains("六一活动"));
    }

    @Test
    public void selectAllSendsToEveryParentAndUntickingLeavesThemOut() {
        CreateNoticeActivity a = open("停课通知", "明天停课");
        tap(a.findViewById(R.id.select_all));
        // Select-all followed by unticking row 0 leaves three recipients. They are sent in the
        // order shown here.
        tap(((ListView) a.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.check));
        shadowOf(a).clickMenuItem(R.id.confirm);
        waitFor(() -> a.isFinishing());
        assertEquals("13900000014,13900000012,13900000011", latestNotice().get("allowPersons").getAsString());
    }

    @Test
    public void selectAllThenConfirmAtOnceSendsToEveryParent() {
        CreateNoticeActivity a = open("停课通知", "明天停课");
        // Clicking without idling checks that select-all takes effect even when confirm follows at
        // once: all four numbers are sent.
        a.findViewById(R.id.select_all).performClick();
        shadowOf(a).clickMenuItem(R.id.confirm);
        waitFor(() -> a.isFinishing());
        assertEquals(4, latestNotice().get("allowPersons").getAsString().split(",").length);
    }

    @Test
    public void emptyFieldsOrNoRecipientStayLocal() {
        // An empty content field is rejected with the incomplete-info toast before recipients are
        // looked at.
        CreateNoticeActivity a = open("运动会", "");
        tap(a.findViewById(R.id.select_all));
        shadowOf(a).clickMenuItem(R.id.confirm);
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.content)).setText("周五举行");
        // A second tap on select-all clears every tick, so confirm now asks for at least one
        // recipient.
        tap(a.findViewById(R.id.select_all));
        shadowOf(a).clickMenuItem(R.id.confirm);
        assertEquals("请至少选择一位通知接受人", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        // The notice count is still two, so neither rejected attempt posted anything.
        assertEquals(2, server.db.getAsJsonArray("notices").size());
    }
}
