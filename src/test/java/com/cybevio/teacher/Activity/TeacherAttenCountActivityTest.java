/*
 * Tests the monthly attendance statistics screen: five count fields, a year-month popup, day lists
 * opened by tapping a count, and menu items for applying for leave and listing own leaves. open()
 * logs in and waits until the first count has text. pickMonth drives the popup's two NumberPickers
 * and its confirm button. counts() reads the fields in the fixed order of COUNTS.
 */
package com.cybevio.teacher.Activity;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherAttenCountActivityTest extends ServerCase {
    /**
     * This order sets what counts() returns: work days, rest days, late, early and leave. The
     * expected lists in the tests follow it.
     */
    private static final int[] COUNTS = {R.id.work_num, R.id.rest_num, R.id.late_num, R.id.early_num, R.id.ask_leave_num};

    private TeacherAttenCountActivity open() {
        login();
        TeacherAttenCountActivity a = Robolectric.buildActivity(TeacherAttenCountActivity.class).setup().get();
        // An empty first count means the statistics reply has not been applied yet.
        waitFor(() -> counts(a).get(0).length() > 0);
        return a;
    }

    private static List<String> counts(TeacherAttenCountActivity a) {
        List<String> out = new ArrayList<>();
        for (int id : COUNTS) {
            out.add(((TextView) a.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Picks year and month in the bottom popup and confirms. */
    private static void pickMonth(TeacherAttenCountActivity a, int year, int month) {
        click(a, R.id.select_data);
        // getLatestPopupWindow returns the most recently shown popup, which is the one select_data
        // just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View v = pop.getContentView();
        ((NumberPicker) v.findViewById(R.id.year_picker)).setValue(year);
        ((NumberPicker) v.findViewById(R.id.month_picker)).setValue(month);
        v.findViewById(R.id.confirm).performClick();
        // Confirming must also dismiss the popup.
        assertFalse(pop.isShowing());
    }

    private static void click(TeacherAttenCountActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs anything the click posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void monthStatisticsCountAndOpenTheirDayLists() {
        TeacherAttenCountActivity a = open();
        // The current month is taken in GMT+08 and shown with the month unpadded, for example
        // 2025-3 for March.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
        assertTrue(texts(a).contains("王丽"));
        assertTrue(texts(a).contains(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1)));

        pickMonth(a, 2025, 3);
        // The work-day count turning to 4天 shows the March reply has arrived.
        waitFor(() -> counts(a).get(0).equals("4天"));
        assertEquals("2025-3", ((TextView) a.findViewById(R.id.select_data)).getText().toString());
        // a refused leave counts as a rest day, not as leave
        assertEquals(Arrays.asList("4天", "26天", "1次", "1次", "1次"), counts(a));

        assertFalse(texts(a).contains("2025-03-04 08:45"));
        // The late row and the leave row open their day lists independently, so both entries show
        // together. Tapping the late row again hides its own entry.
        click(a, R.id.late_days_rel);
        click(a, R.id.ask_leave_rel);
        assertTrue(texts(a).contains("2025-03-04 08:45"));
        assertTrue(texts(a).contains("2025-03-10 09:00~2025-03-10 18:00"));
        click(a, R.id.late_days_rel);
        assertFalse(texts(a).contains("2025-03-04 08:45"));
    }

    @Test
    public void monthWithNoRecordsIsAllRest() {
        TeacherAttenCountActivity a = open();
        pickMonth(a, 2024, 2);
        // February 2024 has 29 days, and with no records all of them count as rest.
        waitFor(() -> counts(a).get(1).equals("29天"));
        assertEquals(Arrays.asList("0天", "29天", "0次", "0次", "0次"), counts(a));
    }

    @Test
    public void menuOpensApplyLeaveAndOwnLeaves() {
        TeacherAttenCountActivity a = open();
        // Each menu item starts its activity directly, so getNextStartedActivity sees it without a
        // result request.
        shadowOf(a).clickMenuItem(R.id.leave);
        assertEquals(ApplyLeaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.leave_manage);
        assertEquals(TeacherAttenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
