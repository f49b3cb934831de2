/*
 * Tests the teacher's own leave list, a ViewPager of status tabs each backed by a fragment. page()
 * finds a tab's fragment by the tag FragmentPagerAdapter gives it and reads each laid-out row as
 * its time and status texts. The tests check which leaves land in which tab and that a row opens
 * its detail with leave_id. They also check that scrolling adds the second page once.
 */
package com.cybevio.teacher.Activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherAttenActivityTest extends ServerCase {

    /** The rows the page at position shows: "time status". */
    static List<String> page(TeacherAttenActivity a, int position) {
        // FragmentPagerAdapter tags its fragments as android:switcher:pagerId:position; a page not
        // yet created gives null.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        List<String> out = new ArrayList<>();
        // An unbuilt page or a page without a view yields an empty list, so waitFor can poll
        // before the tab exists.
        if (f == null || f.getView() == null) {
            return out;
        }
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.atten_time)).getText() + " " + ((TextView) row.findViewById(R.id.status)).getText());
        }
        return out;
    }

    @Test
    public void tabsListOwnLeavesByStatusAndRowOpensDetail() {
        login();
        TeacherAttenActivity a = Robolectric.buildActivity(TeacherAttenActivity.class).setup().get();
        // Page 0 holds the pending leave, and page 1 holds the decided ones, refused and approved,
        // listed with the later date first.
        waitFor(() -> !page(a, 0).isEmpty() && !page(a, 1).isEmpty());
        assertEquals(Collections.singletonList("2027-01-05 14时 至 2027-01-05 17时 审核中"), page(a, 0));
        assertEquals(Arrays.asList("2025-03-20 09时 至 2025-03-20 12时 已拒绝", "2025-03-10 09时 至 2025-03-10 18时 已通过"), page(a, 1));

        ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
        waitFor(() -> !page(a, 2).isEmpty());
        assertEquals(Collections.singletonList("2025-02-14 08时 至 2025-02-14 12时 已失效"), page(a, 2));

        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The pending leave on page 0 has id "4", which the detail intent must carry as a string
        // extra.
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("leave_id"));
    }

    @Test
    public void scrollEventsBeforeTheReplyAddTheNextPageOnce() {
        login();
        JsonArray leaves = server.db.getAsJsonArray("teacherLeaves");
        // Ten copies of the leave at index 3 are added, so page 0 ends with eleven rows: ten from
        // the first load and one added by paging.
        for (int i = 0; i < 10; i++) {
            leaves.add(leaves.get(3).getAsJsonObject().deepCopy());
        }
        TeacherAttenActivity a = Robolectric.buildActivity(TeacherAttenActivity.class).setup().get();
        waitFor(() -> page(a, 0).size() > 0 && MddHttpTool.requestNum == 0);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        assertEquals(10, list.getCount());
        // Scroll events sent before the reply must add the page once, giving eleven rather than
        // more.
        scrollToEnd(list);
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(11, list.getCount());
    }
}
