/*
 * Tests LeaveManageActivity's three tabbed pages of leave requests against the server's
 * "childLeaves" data. list() switches tab and returns that page's ListView; rows() and shown()
 * read what each attached row displays; leave() reads or edits one stored request. Tests cover the
 * state labels, pull-to-refresh and paging, agree and refuse with their server effects, an error
 * reply, the row detail, and repeated scroll events.
 */
package com.cybevio.teacher.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveManageActivityTest extends ServerCase {
    /**
     * Built fresh by open() before each test, after login.
     */
    LeaveManageActivity activity;

    @Before
    public void open() {
        login();
        activity = Robolectric.buildActivity(LeaveManageActivity.class).setup().get();
    }

    /** The page's list, once its fragment shows. */
    ListView list(int page) {
        // Clicking the tab child selects its page. FragmentPagerAdapter tags each fragment
        // "android:switcher:<pager id>:<position>", which is how the page's fragment is found
        // here.
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabLayout);
        tabs.getChildAt(page).performClick();
        String tag = "android:switcher:" + R.id.viewPager + ":" + page;
        // The fragment's view exists only after the pager has set up that page, so the lookup
        // waits for it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list_view);
    }

    /** What each row of the list shows, its visible texts joined by spaces. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Reads only the rows attached as children, so rows scrolled off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            out.add(String.join(" ", texts));
        }
        return out;
    }

    /** Also waits for the other pages' loads, since a server error is only told when none is pending. */
    static List<String> shown(ListView list, int count) {
        waitFor(() -> rows(list).size() == count && MddHttpTool.requestNum == 0);
        return rows(list);
    }

    /**
     * Finds a stored leave request by id so a test can edit or check it. An unknown id fails with
     * the id as the message.
     */
    JsonObject leave(String id) {
        for (JsonElement e : server.db.getAsJsonArray("childLeaves")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void pagesListRequestsByStateWithTheirLabels() {
        // On a pending row the texts run in this order: name, reason, time span, then the refuse
        // and agree button labels.
        List<String> pending = shown(list(0), 2);
        assertEquals("请假人：张小明 请假原因：发烧，去医院看病 2024-05-06 08时 至 2024-05-07 17时 拒绝 同意", pending.get(0));
        assertTrue(pending.get(1).startsWith("请假人：李小红"));

        List<String> checked = shown(list(1), 2);
        // Checked rows end with a state label in place of the two buttons.
        assertTrue(checked.get(0).startsWith("请假人：王小刚") && checked.get(0).endsWith("已通过"));
        assertTrue(checked.get(1).startsWith("请假人：赵小美") && checked.get(1).endsWith("已拒绝"));

        List<String> overdue = shown(list(2), 1);
        assertTrue(overdue.get(0).startsWith("请假人：陈小龙") && overdue.get(0).endsWith("已失效"));
    }

    @Test
    public void pullRefreshStartsOverAndBottomLoadsNextPage() {
        ListView list = list(0);
        shown(list, 2);
        for (int i = 0; i < 12; i++) {
            JsonObject l = leave("2002").deepCopy();
            // The ids "300" to "3011" keep the twelve copies distinct. Fourteen pending requests
            // then span two pages.
            l.addProperty("id", "30" + i);
            server.db.getAsJsonArray("childLeaves").add(l);
        }
        // no animations: the test clock stands still while the looper idles
        MddPtrFrameLayout refresh = (MddPtrFrameLayout) list.getParent();
        refresh.setDurationToClose(0);
        refresh.setDurationToCloseHeader(0);
        refresh.setLoadingMinTime(0);
        // The refresh starts over at the first page of ten rows. Selecting row 9 reaches the
        // bottom and loads the remaining four, making 14.
        refresh.autoRefresh(true, 0);
        waitFor(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        waitFor(() -> list.getAdapter().getCount() == 14);

        // one pulls down from the top of the list
        leave("2001").addProperty("status", 1);
        list.setSelection(0);
        // The refresh is pulled from the top of the list, so the test waits until the first
        // visible position is 0.
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        refresh.autoRefresh(true, 0);
        // Back to ten rows shows the refresh replaced the list instead of adding to it.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(rows(list).get(0).startsWith("请假人：李小红"));
        list.setSelection(9);
        waitFor(() -> list.getAdapter().getCount() == 13);
    }

    @Test
    public void agreeShowsPassedAndServerKeepsIt() {
        ListView list = list(0);
        shown(list, 2);
        // Agreeing on the first row changes its label and sets status 1 only on 2001; 2002 stays
        // at 0.
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        waitFor(() -> rows(list).get(0).endsWith("已通过"));
        assertEquals(1, leave("2001").get("status").getAsInt());
        assertEquals(0, leave("2002").get("status").getAsInt());
    }

    @Test
    public void agreeOnRequestHandledElsewhereShowsServerMessage() {
        ListView list = list(0);
        shown(list, 2);
        // Setting status -2 on the server makes the agree reply an error. Its message is shown as
        // a toast, the row keeps its buttons, and the status is unchanged.
        leave("2001").addProperty("status", -2);
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        waitFor(() -> "该请假申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(list).get(0).endsWith("同意"));
        assertEquals(-2, leave("2001").get("status").getAsInt());
    }

    /**
     * Opens the refuse dialog for the first pending row and checks that it asks for a reason. Both
     * refuse tests use it.
     */
    Dialog refuseFirst(ListView list) {
        shown(list, 2);
        View refuse = list.getChildAt(0).findViewById(R.id.refuse);
        assertEquals(View.VISIBLE, refuse.getVisibility());
        refuse.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        // The dialog's texts are read from its own decor view, because the dialog is not part of
        // the activity's view tree.
        collect(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("拒绝理由"));
        return dialog;
    }

    @Test
    public void refuseAsksReasonThenShowsRefused() {
        ListView list = list(0);
        Dialog dialog = refuseFirst(list);
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("请先交病假条");
        // A non-empty reason closes the dialog at once, before the reply. The server then stores
        // status -1 and the reason under backReson.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> rows(list).get(0).endsWith("已拒绝"));
        assertEquals(-1, leave("2001").get("status").getAsInt());
        assertEquals("请先交病假条", leave("2001").get("backReson").getAsString());
    }

    @Test
    public void emptyRefusalReasonKeepsDialogOpenAndSendsNothing() {
        ListView list = list(0);
        Dialog dialog = refuseFirst(list);
        // An empty reason shows a toast and keeps the dialog open. Cancel then closes it without a
        // request, so status stays 0 and the row keeps its buttons.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, leave("2001").get("status").getAsInt());
        assertTrue(rows(list).get(0).endsWith("同意"));
    }

    @Test
    public void rowOpensDetailWithItsState() {
        ListView list = list(1);
        shown(list, 2);
        // The second row of the checked page opens the detail with leave_id "2004".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("2004", intent.getStringExtra("leave_id"));

        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
        // The detail is read only after its state label arrives with the server reply.
        waitFor(() -> texts(detail).contains("已拒绝"));
        List<String> texts = texts(detail);
        assertTrue(texts.contains("请假人：赵小美"));
        // The detail shows the same time-span format as the list rows, followed by the day count
        // and the stored refusal reason.
        assertTrue(texts.contains("请假时间：2024-05-13 08时 至 2024-05-17 17时"));
        assertTrue(texts.contains("请假天数：5天"));
        assertTrue(texts.contains("拒绝理由：本周有体检，请改期"));
    }

    @Test
    public void scrollEventsBeforeTheReplyAddTheNextPageOnce() {
        ListView list = list(0);
        shown(list, 2);
        for (int i = 0; i < 12; i++) {
            // Twelve more copies of 2002 make fourteen pending requests.
            server.db.getAsJsonArray("childLeaves").add(leave("2002").deepCopy());
        }
        // A pull reloads the page so the copies show, filling the first page with ten rows.
        TempTakeManageActivityTest.pull((MddPtrFrameLayout) list.getParent());
        waitFor(() -> list.getCount() == 10 && MddHttpTool.requestNum == 0);
        // A count of 14 after scrolling to the end means the four remaining rows were added once,
        // even if several scroll events came before the reply.
        scrollToEnd(list);
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(14, list.getCount());
    }
}
