/*
 * Tests the temporary pickup screen, which has a pending tab and an approved tab, each a fragment
 * with its own list. Confirming, one row at a time or in multi-select rounds, must store status
 * "2" for the request in the server's tempTakes array and remove its row. Helpers read a
 * fragment's list, the child names it shows and a request's stored status, and send back presses.
 * Other tests cover paging during scrolls, rapid taps, a batch answered after the screen is
 * destroyed, and tab switching after recreation.
 */
package com.cybevio.teacher.Activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.common.CommonTools;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class TempTakeManageActivityTest extends ServerCase {

    private TempTakeManageActivity open() {
        login();
        TempTakeManageActivity a = Robolectric.buildActivity(TempTakeManageActivity.class).setup().get();
        // The three pending requests in the server data appear as three laid-out rows once loaded.
        waitFor(() -> children(list(a, 0)).size() == 3);
        return a;
    }

    private static ListView list(TempTakeManageActivity a, int page) {
        // Relies on getFragments() order: index 0 is the pending tab and 1 the approved tab.
        return a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.listview);
    }

    /** The child names the list shows. */
    private static List<String> children(ListView l) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < l.getChildCount(); r++) {
            // Only laid-out children are read, so rows off screen are not listed.
            out.add(((TextView) l.getChildAt(r).findViewById(R.id.child_name)).getText().toString());
        }
        return out;
    }

    /**
     * Reads the stored status straight from the server's array, so tests check what was saved
     * rather than what the screen shows. Returns null when no id matches.
     */
    private String status(String id) {
        for (JsonElement e : server.db.getAsJsonArray("tempTakes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id)) {
                return t.get("status").getAsString();
            }
        }
        return null;
    }

    private static void back(TempTakeManageActivity a) {
        // Both the down and the up events are dispatched, because an activity acts on back when
        // the key is released.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs anything the back press posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Pulls the list down to refresh, with no animation (the test clock stands still). */
    static void pull(MddPtrFrameLayout frame) {
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.setLoadingMinTime(0);
        frame.autoRefresh(true, 0);
    }

    @Test
    public void pendingAndApprovedRequestsShowInTheirTabs() {
        TempTakeManageActivity a = open();
        // The request time is formatted with CommonTools.TransformatTimestamp, so the check
        // follows that formatter.
        assertTrue(texts(a).containsAll(Arrays.asList("临时接送", "待确认", "已通过", "张小明", "接送人：张伟",
                "110101198001010011", "接送时间：2026-12-18 16:30", "申请时间：" + CommonTools.TransformatTimestamp("1797379200"),
                "接送出园", "接送入园", "确认接送申请")));

        ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        ListView approved = list(a, 1);
        // The approved tab's list loads after the tab click. Its rows show 确认完成 and hide the
        // pickup type.
        waitFor(() -> children(approved).equals(Arrays.asList("陈一一")));
        assertEquals("确认完成", ((TextView) approved.getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, approved.getChildAt(0).findViewById(R.id.take_type).getVisibility());
    }

    @Test
    public void confirmingOneRemovesItsRowAndTheServerListsItApproved() {
        TempTakeManageActivity a = open();
        // Tapping a row's status view confirms that single request.
        list(a, 0).getChildAt(0).findViewById(R.id.status).performClick();
        waitFor(() -> "确认临时接送成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> children(list(a, 0)).equals(Arrays.asList("李可欣", "王子涵")));
        // Request 1 is now stored with status "2", the approved value.
        assertEquals("2", status("1"));

        ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        // Pulling the approved tab reloads it, so it must now include the request just confirmed.
        pull((MddPtrFrameLayout) a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.refresh));
        waitFor(() -> children(list(a, 1)).equals(Arrays.asList("张小明", "陈一一")));
    }

    @Test
    public void eachMultiSelectRoundSelectsAllAndConfirmsOnlyItsChosen() {
        TempTakeManageActivity a = open();
        ListView l = list(a, 0);
        // A long press enters multi-select with all three pending rows ticked, as the checked
        // count shows.
        l.getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.all_checked_rel).getVisibility());
        assertEquals(View.VISIBLE, l.getChildAt(0).findViewById(R.id.checkbox).getVisibility());
        assertEquals(3, l.getCheckedItemCount());

        // Clicking rows 1 and 2 unticks them, leaving only row 0 chosen, so agree approves only
        // request 1.
        l.performItemClick(l.getChildAt(1), 1, 1);
        l.performItemClick(l.getChildAt(2), 2, 2);
        a.findViewById(R.id.agree).performClick();
        waitFor(() -> "确认临时接送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reply, multi-select ends: the select-all bar and the checkboxes are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.all_checked_rel).getVisibility());
        assertEquals(Arrays.asList("2", "1", "1"), Arrays.asList(status("1"), status("2"), status("3")));
        waitFor(() -> children(l).equals(Arrays.asList("李可欣", "王子涵")));
        assertEquals(View.GONE, l.getChildAt(0).findViewById(R.id.checkbox).getVisibility());

        // the second round starts again with every pending row ticked
        l.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        // The new round ticks both remaining rows again instead of carrying over the earlier
        // choice.
        assertEquals(2, l.getCheckedItemCount());
        a.findViewById(R.id.all_checked).performClick();
        // With every row ticked, the select-all control clears all the ticks.
        assertEquals(0, l.getCheckedItemCount());
        a.findViewById(R.id.agree).performClick();
        ShadowLooper.idleMainLooper();
        // Agreeing with nothing ticked only gives the choose-first toast.
        assertEquals("请选择要确认的申请", ShadowToast.getTextOfLatestToast());

        // Row 0 is now request 2; ticking it alone and agreeing approves it and leaves request 3
        // pending.
        l.performItemClick(l.getChildAt(0), 0, 0);
        a.findViewById(R.id.agree).performClick();
        waitFor(() -> "确认临时接送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(status("2"), status("3")));
        waitFor(() -> children(l).equals(Arrays.asList("王子涵")));
    }

    @Test
    public void backLeavesMultiSelectBeforeClosing() {
        TempTakeManageActivity a = open();
        list(a, 0).getChildAt(0).performLongClick();
        back(a);
        assertEquals(View.GONE, a.findViewById(R.id.all_checked_rel).getVisibility());
        assertEquals(View.GONE, list(a, 0).getChildAt(0).findViewById(R.id.checkbox).getVisibility());
        assertFalse(a.isFinishing());

        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void scrollEventsBeforeTheReplyAddTheNextPageOnce() {
        JsonArray takes = server.db.getAsJsonArray("tempTakes");
        // The data already holds three requests, so nine copies make twelve: ten on the first page
        // and two added by paging.
        for (int i = 0; i < 9; i++) {
            takes.add(takes.get(0).getAsJsonObject().deepCopy());
        }
        login();
        TempTakeManageActivity a = Robolectric.buildActivity(TempTakeManageActivity.class).setup().get();
        ListView l = list(a, 0);
        waitFor(() -> l.getCount() == 10 && MddHttpTool.requestNum == 0);
        // Several scroll events may arrive before the reply; twelve rather than more shows the
        // page was added once.
        scrollToEnd(l);
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(12, l.getCount());
    }

    /** Each ✓ removes its own row, however fast they come; a row without a photo shows none. */
    @Test
    public void confirmedRowsGoEvenTappedTogetherAndNoPhotoStays() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonArray takes = server.db.getAsJsonArray("tempTakes");
        // Request 0 gets a photo and request 1 has none. Once row 0 is confirmed, the view that
        // showed the photo may be reused for the photo-less request.
        takes.get(0).getAsJsonObject().addProperty("childPhoto", server.saveFile(png.toByteArray(), ".png"));
        takes.get(1).getAsJsonObject().remove("childPhoto");
        TempTakeManageActivity a = open();
        ListView l = list(a, 0);
        waitFor(() -> {
            // Each poll moves the main looper forward 100 ms so the delayed image load can finish
            // on the stopped clock.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((ImageView) l.getChildAt(0).findViewById(R.id.child_icon)).getDrawable() != null;
        });
        l.getChildAt(0).findViewById(R.id.status).performClick();
        waitFor(() -> children(l).equals(Arrays.asList("李可欣", "王子涵")) && MddHttpTool.requestNum == 0);
        // The new first row belongs to the request without a photo and must show no image, not the
        // removed row's.
        assertNull(((ImageView) l.getChildAt(0).findViewById(R.id.child_icon)).getDrawable());

        // Two taps go out back to back, before either reply. Each must remove its own row, leaving
        // none, and both requests end approved.
        l.getChildAt(0).findViewById(R.id.status).performClick();
        l.getChildAt(1).findViewById(R.id.status).performClick();
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(Arrays.asList("2", "2"), Arrays.asList(status("2"), status("3")));
        waitFor(() -> children(l).isEmpty());
    }

    @Test
    public void batchConfirmAnsweredAfterLeavingTheScreenIsStillDone() {
        login();
        ActivityController<TempTakeManageActivity> c = Robolectric.buildActivity(TempTakeManageActivity.class).setup();
        ListView l = list(c.get(), 0);
        // Waiting for requestNum to reach zero lets the load finish before multi-select starts.
        waitFor(() -> children(l).size() == 3 && MddHttpTool.requestNum == 0);
        // The long press ticks all three rows, so agree sends the whole batch.
        l.getChildAt(0).performLongClick();
        c.get().findViewById(R.id.agree).performClick();
        // The activity is paused, stopped and destroyed before the reply arrives. All three
        // requests must still end approved, so the batch does not depend on the screen staying
        // alive.
        c.pause().stop().destroy();
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(Arrays.asList("2", "2", "2"), Arrays.asList(status("1"), status("2"), status("3")));
    }

    /** Turned, the rebuilt screen drives the pages the system gave back. */
    @Test
    public void rebuiltScreenStillTurnsToItsFinishedPage() {
        login();
        ActivityController<TempTakeManageActivity> c = Robolectric.buildActivity(TempTakeManageActivity.class).setup();
        // Waiting before recreate keeps a reply meant for the old screen from landing after it is
        // gone.
        waitFor(() -> MddHttpTool.requestNum == 0);
        // The recreated activity gets back the fragments the system restored. The tab click must
        // drive those pages, and page 1 must still load its list.
        c.recreate();
        ((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(Arrays.asList("陈一一"), children(list(c.get(), 1)));
    }
}
