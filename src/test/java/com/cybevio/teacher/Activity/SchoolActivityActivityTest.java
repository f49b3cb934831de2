/*
 * Checks the school activities list. The first page of ten loads on open, rows show title, summary
 * and view count, and a tap opens WebViewActivity with url, title and desc extras. Two tests page
 * to the end: one checks that a pull-to-refresh returns to the first ten, and one checks that
 * scroll events arriving before the reply add the next page once.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.widget.ListView;

import com.cybevio.common.Model.ActivityModel;
import com.cybevio.common.WebViewActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolActivityActivityTest extends ServerCase {

    /**
     * Set by open(); the tests read views and texts from it after open returns.
     */
    private SchoolActivityActivity activity;

    private ListView open() {
        login();
        activity = Robolectric.buildActivity(SchoolActivityActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // getCount() counts adapter items, so reaching 10 means the first page has been applied.
        waitFor(() -> list.getCount() == 10);
        return list;
    }

    @Test
    public void listsActivitiesAndRowOpensItsPage() {
        ListView list = open();
        List<String> shown = texts(activity);
        assertTrue(shown.containsAll(Arrays.asList("亲子运动会", "和爸爸妈妈一起跑跳，快乐运动。", "六一文艺汇演")));
        // The view count is shown as a suffix after two spaces, for example "  36浏览", so only the
        // ending is matched.
        assertTrue(shown.stream().anyMatch(t -> t.endsWith("  36浏览")));

        // Position 1 is the second activity, whose page URL must end in activity_11.
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/files/activity_11"));
        assertEquals("六一文艺汇演", page.getStringExtra("title"));
        assertEquals("小朋友们登台唱歌跳舞。", page.getStringExtra("desc"));
    }

    @Test
    public void refreshAfterPagingLoadsTheFirstPageAgain() {
        ListView list = open();
        // scrolled to the end, the next page is added
        list.setSelection(9);
        waitFor(() -> list.getCount() == 12 && MddHttpTool.requestNum == 0);
        assertEquals("家长开放日", ((ActivityModel) list.getItemAtPosition(11)).title);

        // back at the top, pulled down
        list.setSelection(0);
        // All three refresh settings are zeroed so the pull finishes without the clock moving.
        PtrFrameLayout refresh = activity.findViewById(R.id.refresh);
        refresh.setDurationToClose(0);
        refresh.setDurationToCloseHeader(0);
        refresh.autoRefresh(true, 0);
        // The wait ends once the count leaves 12. A count of 10 then shows the refresh replaced
        // the list instead of adding to it.
        waitFor(() -> MddHttpTool.requestNum == 0 && list.getCount() != 12);
        assertEquals(10, list.getCount());
        assertEquals("亲子运动会", ((ActivityModel) list.getItemAtPosition(0)).title);
    }

    @Test
    public void scrollEventsBeforeTheReplyAddTheNextPageOnce() {
        ListView list = open();
        // Several scroll events may reach the list before the reply; a count of 12 after it shows
        // the next page was added once, not twice.
        scrollToEnd(list);
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(12, list.getCount());
    }
}
