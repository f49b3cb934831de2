/*
 * Drives ApplyLeaveActivity against the server object from ServerCase. After login(), a test fills
 * start and end through the date-then-time dialogs each field opens, types a reason, submits, and
 * reads the leave records the server stored. A valid request must close the screen and store the
 * reason, the length of the leave and a pending status, and it must appear on
 * TeacherAttenActivity's first page. Missing fields, or an end before the start, must be refused
 * with a toast and leave the store at its seeded size.
 */
package com.cybevio.teacher.Activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplyLeaveActivityTest extends ServerCase {

    private ApplyLeaveActivity open() {
        login();
        return Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
    }

    /** Picks a day, then an hour, in the dialogs the time field opens. */
    private static void pick(ApplyLeaveActivity a, int id, int year, int month, int day, int hour) {
        a.findViewById(id).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the helper's 1-based month is shifted down.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the time dialog that follows the date appear before
        // getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so every pick is on the hour.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private JsonArray leaves() {
        return server.db.getAsJsonArray("teacherLeaves");
    }

    @Test
    public void applicationShowsAsPendingInOwnLeaves() {
        ApplyLeaveActivity a = open();
        pick(a, R.id.start_time, 2027, 2, 1, 9);
        pick(a, R.id.end_time, 2027, 2, 1, 12);
        // Picked times show as year-month-day hours:minutes.
        assertTrue(texts(a).contains("2027-02-01 09:00"));
        ((EditText) a.findViewById(R.id.reason)).setText("身体不适");
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject l = leaves().get(leaves().size() - 1).getAsJsonObject();
        assertEquals("身体不适", l.get("reson").getAsString());
        // 09:00 to 12:00 on the same day is stored as 3, the hours between start and end.
        assertEquals("3", l.get("leaveNum").getAsString());
        // Status 0 is the pending state, which the list below shows with its pending label.
        assertEquals(0, l.get("status").getAsInt());

        TeacherAttenActivity list = Robolectric.buildActivity(TeacherAttenActivity.class).setup().get();
        // The list loads from the server, so the test waits until page 0 shows the new range with
        // its pending label.
        waitFor(() -> TeacherAttenActivityTest.page(list, 0).contains("2027-02-01 09时 至 2027-02-01 12时 审核中"));
    }

    @Test
    public void missingFieldsAndEndBeforeStartAreRefused() {
        ApplyLeaveActivity a = open();
        pick(a, R.id.start_time, 2027, 2, 1, 9);
        // Only a start is set, so submit is refused at once; the toast is checked without waiting.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请填写开始时间、结束时间和请假原因", ShadowToast.getTextOfLatestToast());

        pick(a, R.id.end_time, 2027, 2, 1, 8);
        ((EditText) a.findViewById(R.id.reason)).setText("身体不适");
        a.findViewById(R.id.submit).performClick();
        // This refusal is awaited, unlike the missing-field one, so it arrives asynchronously.
        waitFor(() -> "结束时间必须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Four is the seeded count, so neither refused submit added a record.
        assertEquals(4, leaves().size());
    }
}
