/*
 * Checks the discover tab inside MainActivity against the server's data: the banner, the news list
 * with paging and pull-to-refresh, and three shortcut buttons. open logs in, builds MainActivity,
 * finds the DiscoverFragment's view and waits until MddHttpTool.requestNum reaches zero. The tests
 * read that counter as the number of requests still in flight. Taps are checked through the
 * intents MainActivity records, and activity results are fed back by hand.
 */
package com.cybevio.teacher.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cybevio.common.EmptyActivity;
import com.cybevio.common.HotWebViewActivity;
import com.cybevio.common.Model.IntentModel;
import com.cybevio.common.Model.NewsModel;
import com.cybevio.common.Model.WebModel;
import com.cybevio.common.TourWebViewActivity;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.common.Views.ObservableScrollView;
import com.cybevio.teacher.Activity.SchoolActivity.TourMainActivity;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sivin.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest extends ServerCase {
    private MainActivity main;
    private View discover;

    /** Opens the main screen and waits until the discover tab's requests are answered. */
    private void open() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is found by type among those MainActivity added; discover stays null if
        // none is a DiscoverFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) {
                discover = f.getView();
            }
        }
        // Zero outstanding requests means every initial request of the tab has been answered.
        waitFor(() -> MddHttpTool.requestNum == 0);
    }

    private View firstBannerPage() {
        // The Banner's first child is its ViewPager, and the pager's first child is the first page
        // view.
        return ((ViewPager) ((Banner) discover.findViewById(R.id.banner_item)).getChildAt(0)).getChildAt(0);
    }

    private Intent tap(int id) {
        discover.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannerShowsTheServerItemsAndATapOpensItsPage() {
        open();
        // The tab label belongs to MainActivity's view, while the banner title is looked up in the
        // fragment's own view.
        assertTrue(texts(main).contains("发现"));
        assertTrue(texts(discover).contains("春季亲子运动会"));
        firstBannerPage().performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TourWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The banner item reaches TourWebViewActivity as a serializable IntentModel carrying its
        // title and URL.
        IntentModel model = (IntentModel) next.getSerializableExtra(TourWebViewActivity.INTENTMODEL);
        assertEquals("春季亲子运动会", model.title);
        assertEquals("https://school-app.example/find/501.html", model.url);
    }

    @Test
    public void emptyBannerListKeepsTheSchoolNameThatOpensNothing() {
        // Replacing the server's findBanners array with an empty one must leave a banner page
        // showing the school name, and clicking it must start nothing.
        server.db.add("findBanners", new JsonArray());
        open();
        assertTrue(texts(discover).contains("阳光幼儿园"));
        firstBannerPage().performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newsRowOpensTheArticleAndItsResultAddsTheVisits() {
        open();
        // The news line joins source, visits and likes with middle dots: here 120 visits and 8
        // likes.
        assertTrue(texts(discover).containsAll(Arrays.asList("幼儿资讯", "幼儿春季饮食小建议", "育儿周刊·120浏览·8赞")));
        ListView list = discover.findViewById(R.id.lv_news);
        // performItemClick calls the list's item listener as a tap on row 0 would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        WebModel model = (WebModel) next.intent.getSerializableExtra(HotWebViewActivity.HOTWEBMODEL);
        assertEquals("幼儿资讯", model.title);
        assertEquals("https://school-app.example/paper/401.html", model.url);

        // The article intent is replayed into a real HotWebViewActivity so that its like button
        // can shape the result it returns.
        HotWebViewActivity hot = Robolectric.buildActivity(HotWebViewActivity.class, next.intent).setup().get();
        hot.findViewById(R.id.web_up).performClick();
        hot.finish();
        // Handing that result back to MainActivity must update the row from 120 visits and 8 likes
        // to 121 and 9.
        shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(hot).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(texts(discover).contains("育儿周刊·121浏览·9赞"));
    }

    @Test
    public void bottomLoadsTheNextPageOnceStopsAfterTheLastAndPullStartsOver() {
        // With nine more rows the server holds twelve, which load as a first page of 10 and a
        // second page of 2.
        for (int i = 1; i <= 9; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "旧资讯" + i);
            server.db.getAsJsonArray("news").add(n);
        }
        open();
        ListView list = discover.findViewById(R.id.lv_news);
        ObservableScrollView scroll = discover.findViewById(R.id.sv_content);
        assertEquals(10, list.getAdapter().getCount());

        // reaching the bottom again while the page is on its way asks for nothing more
        scroll.fullScroll(View.FOCUS_DOWN);
        // Scrolling up 10 pixels and back down reaches the bottom a second time while the second
        // page is still loading.
        scroll.scrollBy(0, -10);
        scroll.fullScroll(View.FOCUS_DOWN);
        // Only one request is in flight, so the second bottom hit asked for nothing.
        assertEquals(1, MddHttpTool.requestNum);
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(12, list.getAdapter().getCount());

        // after the last page the bottom asks for nothing
        ShadowLooper.idleMainLooper();
        scroll.scrollBy(0, -10);
        scroll.fullScroll(View.FOCUS_DOWN);
        // requestNum stays 0: no page is requested after the 2-row page.
        assertEquals(0, MddHttpTool.requestNum);

        // pulling at the top starts again from the first page
        server.db.getAsJsonArray("news").remove(0);
        scroll.fullScroll(View.FOCUS_UP);
        MddPtrFrameLayout refresh = discover.findViewById(R.id.circle_refresh);
        // the header's scrolling never ends while Robolectric's clock stands still
        refresh.setDurationToCloseHeader(0);
        // autoRefresh starts a refresh the way a pull at the top would.
        refresh.autoRefresh(true, 0);
        waitFor(() -> MddHttpTool.requestNum == 0);
        // The refresh replaces the 12 loaded rows with the 10 of the first page instead of
        // appending.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("如何培养孩子的阅读习惯", ((NewsModel) list.getAdapter().getItem(0)).title);
    }

    @Test
    public void shortcutsOpenOutingsShopAndStories() {
        open();
        // Family opens TourMainActivity, while shopping and stories pass their title in the
        // TITLESTRING extra; the stories intent's class is not checked.
        assertEquals(TourMainActivity.class.getName(), tap(R.id.btn_family).getComponent().getClassName());
        Intent shop = tap(R.id.btn_shopping);
        assertEquals(EmptyActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("商城", shop.getStringExtra(EmptyActivity.TITLESTRING));
        assertEquals("小故事", tap(R.id.btn_story).getStringExtra(EmptyActivity.TITLESTRING));
    }
}
