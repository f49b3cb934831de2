/*
 * Exercises the pickup screen, whose first fragment page lists time cards of type "1" and whose
 * second lists type "2" for the chosen date. Helpers seed cards straight into the server's
 * timeCards array, read the names a page's ListView shows, pick a date through the date dialog and
 * start a pull-to-refresh without animation. The tests cover today's records and a refresh, and
 * switching to other dates. They also check that re-picking the shown date starts no request and
 * that each page keeps its type after the activity is recreated.
 */
package com.cybevio.teacher.Activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickupManageActivityTest extends ServerCase {

    /**
     * Indexes getFragments() in its order: the tests take 0 as the type "1" page and 1 as the type
     * "2" page.
     */
    private static Fragment page(PickupManageActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i);
    }

    /** The names the page's list shows. */
    private static List<String> names(PickupManageActivity a, int i) {
        // Only laid-out children are read, and each row is cast straight to TextView. The row
        // layout must therefore be a bare TextView, and rows scrolled off screen are not counted.
        ListView l = page(a, i).getView().findViewById(R.id.list_view);
        List<String> out = new ArrayList<>();
        for (int r = 0; r < l.getChildCount(); r++) {
            out.add(((TextView) l.getChildAt(r)).getText().toString());
        }
        return out;
    }

    private void addCard(String date, String type, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", server.newId());
        c.addProperty("teacherId", "1");
        c.addProperty("date", date);
        c.addProperty("type", type);
        c.addProperty("realname", name);
        server.db.getAsJsonArray("timeCards").add(c);
    }

    private static void pickDate(PickupManageActivity a, int year, int month, int day) {
        a.findViewById(R.id.date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so the one-based month is lowered by one here.
        // For example, pickDate(a, 2025, 9, 1) ends with the label 2025-09-01.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback and any work it posts before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Pulls the list down to refresh, with no animation (the test clock stands still). */
    static void pull(MddPtrFrameLayout frame) {
        // setLoadingMinTime(0) matters as much as the close durations: any minimum loading time
        // would hold the refresh open on the stopped clock.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.setLoadingMinTime(0);
        frame.autoRefresh(true, 0);
    }

    @Test
    public void todaysRecordsOfEachTypeShowAndPullRefreshes() {
        login();
        // Today is formatted as yyyy-MM-dd with a China locale to match the date label the screen
        // starts with.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        addCard(today, "1", "刘洋");
        addCard(today, "2", "周舟");
        PickupManageActivity a = Robolectric.buildActivity(PickupManageActivity.class).setup().get();
        assertTrue(texts(a).containsAll(Arrays.asList("接送管理", today, "入园", "出园")));
        // Type "1" cards land on page 0 and type "2" cards on page 1.
        waitFor(() -> names(a, 0).equals(Arrays.asList("刘洋")) && names(a, 1).equals(Arrays.asList("周舟")));

        // A card added after the first load can only appear through the pull below, which shows
        // that the refresh asks the server again.
        addCard(today, "1", "孙悦");
        pull((MddPtrFrameLayout) page(a, 0).getView().findViewById(R.id.refresh));
        waitFor(() -> names(a, 0).equals(Arrays.asList("刘洋", "孙悦")));
        assertEquals(Arrays.asList("周舟"), names(a, 1));
    }

    @Test
    public void anotherDateReplacesTheRowsAndTheSameDateAsksNothing() {
        login();
        PickupManageActivity a = Robolectric.buildActivity(PickupManageActivity.class).setup().get();
        // The rows for these two dates come from the server's own data, not from addCard.
        pickDate(a, 2025, 9, 1);
        assertEquals("2025-09-01", ((TextView) a.findViewById(R.id.date)).getText().toString());
        waitFor(() -> names(a, 0).equals(Arrays.asList("张小明", "李可欣")) && names(a, 1).equals(Arrays.asList("张小明")));

        pickDate(a, 2025, 9, 2);
        // The second date has no type "2" records, so page 1 must be empty: the old rows are
        // replaced, not kept.
        waitFor(() -> names(a, 0).equals(Arrays.asList("王子涵")) && names(a, 1).isEmpty());

        // Picking the date already shown must not start a request. requestNum is read at once,
        // without waitFor, so a request just started would still count.
        pickDate(a, 2025, 9, 2);
        assertEquals(0, MddHttpTool.requestNum);
    }

    /** Turned, the rebuilt screen still shows each page's own type of records. */
    @Test
    public void recreatedScreenKeepsEachPagesType() {
        login();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        addCard(today, "1", "刘洋");
        addCard(today, "2", "周舟");
        ActivityController<PickupManageActivity> c = Robolectric.buildActivity(PickupManageActivity.class).setup();
        // Waiting for requestNum to reach zero lets the first loads finish before recreate.
        // Without it, what the rebuilt screen shows could come from replies to the old one.
        waitFor(() -> names(c.get(), 1).equals(Arrays.asList("周舟")) && MddHttpTool.requestNum == 0);
        c.recreate();
        waitFor(() -> names(c.get(), 0).equals(Arrays.asList("刘洋")) && names(c.get(), 1).equals(Arrays.asList("周舟")));
    }
}
