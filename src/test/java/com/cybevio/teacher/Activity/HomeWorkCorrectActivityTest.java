/*
 * Tests HomeWorkCorrectActivity's tabbed homework lists against the server object from ServerCase.
 * Each tab's fragment is found by the tag FragmentPagerAdapter gives its pages, and its ListView
 * is awaited until the expected count arrives. The tests cover a row's columns, the colour of a
 * corrected status, and opening a child's homework with id and status extras. They also cover
 * paging ten records at a time until a short page stops loading, a refresh starting again at page
 * one, several scroll events before a reply adding a page once, and the chosen tab keeping its
 * status after recreation.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.common.CommonTools;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.Model.HomeworkCorrectModel;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkCorrectActivityTest extends ServerCase {

    private static ListView list(HomeWorkCorrectActivity a, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; the lookup
        // returns null unless that page's fragment has been created.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return (ListView) f.getView().findViewById(R.id.list_view);
    }

    private static String first(ListView list) {
        return ((HomeworkCorrectModel) list.getItemAtPosition(0)).childName;
    }

    @Test
    public void tabsListHomeworkByStatusAndRowOpensChildHomework() {
        login();
        HomeWorkCorrectActivity a = Robolectric.buildActivity(HomeWorkCorrectActivity.class).setup().get();
        ListView waiting = list(a, 0);
        waitFor(() -> waiting.getCount() == 3);
        List<String> texts = texts(a);
        // Texts are collected in view order; entries 3 to 7 are the first row's child name,
        // status, homework title, flower label and flower count.
        assertEquals(texts.subList(3, 8), Arrays.asList("陈乐乐", "待提交", "数一数", "小红花：", "0"));
        // The time is formatted with the app's own helper, so the expectation follows the test
        // machine's time zone.
        assertTrue(texts.contains(CommonTools.TransformatTimestamp("1765350000")));

        ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
        ListView corrected = list(a, 2);
        waitFor(() -> corrected.getCount() == 1);
        // Asks the adapter for a new row view, so its contents can be read without the list
        // drawing it.
        View row = corrected.getAdapter().getView(0, null, corrected);
        TextView status = (TextView) row.findViewById(R.id.homework_status);
        assertEquals("已批改", status.getText().toString());
        // A corrected status is drawn in the success colour from resources.
        assertEquals(a.getResources().getColor(R.color.success), status.getCurrentTextColor());

        corrected.performItemClick(row, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeworkDetailChildActivity.class.getName(), i.getComponent().getClassName());
        // Extras are strings: the record id and its status, 2.
        assertEquals("601", i.getStringExtra("id"));
        assertEquals("2", i.getStringExtra("status"));
    }

    @Test
    public void scrollingPagesUntilLastPageThenOnlyRefreshLoads() throws Exception {
        login();
        JsonArray records = server.db.getAsJsonArray("homeworkRecords");
        // Adds 13 records, 12 waiting (status 0) and one not; with the 3 seeded waiting records
        // that makes 15 waiting, a page of 10 and a last page of 5.
        for (int i = 0; i < 13; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", "70" + i);
            r.addProperty("homeworkId", "502");
            r.addProperty("childName", "孩子" + i);
            r.addProperty("status", i < 12 ? "0" : "1");
            records.add(r);
        }
        HomeWorkCorrectActivity a = Robolectric.buildActivity(HomeWorkCorrectActivity.class).setup().get();
        ListView waiting = list(a, 0);
        waitFor(() -> waiting.getCount() == 10);
        // The first row is the last waiting record added, 孩子11, so later records are listed first.
        assertEquals("孩子11", first(waiting));
        // Selecting the last row reaches the end of the list, which loads the next page.
        waiting.setSelection(9);
        waitFor(() -> waiting.getCount() == 15);

        // the last page came: scrolling to the end asks for nothing more, not even new homework
        records.get(records.size() - 1).getAsJsonObject().addProperty("status", "0");
        waiting.setSelection(14);
        // Gives any further request real time to answer; the count must still be 15.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(15, waiting.getCount());

        // a pull to refresh starts from the first page again (its header moves at once: a
        // paused looper's clock stands still while the header's animation posts itself)
        MddPtrFrameLayout refresh = (MddPtrFrameLayout) a.findViewById(R.id.refresh);
        refresh.setDurationToClose(0);
        refresh.setDurationToCloseHeader(0);
        // autoRefresh(true) starts a refresh as a pull would, reloading from page one.
        refresh.autoRefresh(true);
        waitFor(() -> "孩子12".equals(first(waiting)));
        // Refresh replaces the rows with the first 10 of the 16 waiting records, now led by 孩子12.
        assertEquals(10, waiting.getCount());
    }

    @Test
    public void scrollEventsBeforeTheReplyAddTheNextPageOnce() {
        login();
        JsonArray records = server.db.getAsJsonArray("homeworkRecords");
        for (int i = 0; i < 10; i++) {
            // Ten copies of a seeded waiting record make 13 waiting: a full page of 10 and 3 more.
            records.add(records.get(2).getAsJsonObject().deepCopy());
        }
        HomeWorkCorrectActivity a = Robolectric.buildActivity(HomeWorkCorrectActivity.class).setup().get();
        ListView waiting = list(a, 0);
        waitFor(() -> waiting.getCount() == 10 && MddHttpTool.requestNum == 0);
        scrollToEnd(waiting);
        waitFor(() -> MddHttpTool.requestNum == 0);
        // Scroll events that come before the page-2 reply must add that page only once: 13 rows,
        // not 16.
        assertEquals(13, waiting.getCount());
    }

    /** Turned while on 已批改, the rebuilt screen still lists corrected homework there. */
    @Test
    public void recreatedScreenKeepsItsTabsStatus() {
        login();
        ActivityController<HomeWorkCorrectActivity> c = Robolectric.buildActivity(HomeWorkCorrectActivity.class).setup();
        waitFor(() -> list(c.get(), 0).getCount() == 3);
        ((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(2).performClick();
        waitFor(() -> list(c.get(), 2).getCount() == 1 && MddHttpTool.requestNum == 0);
        // recreate() destroys and rebuilds the activity, and the fragment manager restores its
        // pages; the restored page-2 fragment must still ask for corrected homework.
        c.recreate();
        ListView corrected = list(c.get(), 2);
        waitFor(() -> corrected.getCount() > 0 && MddHttpTool.requestNum == 0);
        assertEquals(1, corrected.getCount());
        // Status 2 is the corrected value, the same one the first test sees in the extras.
        assertEquals("2", ((HomeworkCorrectModel) corrected.getItemAtPosition(0)).status);
    }
}
