/*
 * Robolectric tests for MainActivity's 首页 tab after login, against server data: the banner and
 * what each banner type opens, the single fallback page when the server has no banners, the ten
 * tiles and their pressed colour, and the red dots driven by PushModelUtils slots. open builds the
 * activity, keeps the MainFragment's view and waits until no request is pending. tap clicks a
 * view, idles the looper and pops the next started intent, or null if none, so each assertion sees
 * only the launch its own tap caused.
 */
package com.cybevio.teacher.Fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cybevio.common.Model.IntentModel;
import com.cybevio.common.TourWebViewActivity;
import com.cybevio.common.WebViewActivity;
import com.cybevio.teacher.Activity.ClassDetailActivity;
import com.cybevio.teacher.Activity.HomeWorkCorrectActivity;
import com.cybevio.teacher.Activity.HomeworkManageActivity;
import com.cybevio.teacher.Activity.LeaveManageActivity;
import com.cybevio.teacher.Activity.PickupManageActivity;
import com.cybevio.teacher.Activity.RecipesActivity;
import com.cybevio.teacher.Activity.ScheduleActivity;
import com.cybevio.teacher.Activity.SchoolActivityActivity;
import com.cybevio.teacher.Activity.TeacherAttenCountActivity;
import com.cybevio.teacher.Activity.TempTakeManageActivity;
import com.cybevio.teacher.DBUtils.PushModelUtils;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;
import com.sivin.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends ServerCase {
    private MainActivity main;
    private View home;

    /** Opens the main screen (首页 first) and waits until its requests are answered. */
    private void open() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                // The last MainFragment found wins; home stays null if none is present.
                home = f.getView();
            }
        }
        // requestNum back at 0 means the home requests, the banner's among them, have been
        // answered before any assertion.
        waitFor(() -> MddHttpTool.requestNum == 0);
    }

    private ViewPager bannerPages() {
        // The Banner's first child is cast to ViewPager, which holds the banner pages.
        return (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
    }

    private Intent tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannerShowsTheServerItemsAndATapOpensByType() {
        open();
        assertTrue(texts(main).contains("首页"));
        assertTrue(texts(home).contains("园所介绍"));
        ViewPager pages = bannerPages();
        // Moving to item 1 keeps its neighbours 0 and 2 attached as well under the default
        // offscreen limit of one, so three children can be tapped.
        pages.setCurrentItem(1);
        // type 1 opens nothing, type 3 the activity page, others a web page
        assertNull(tap(pages.getChildAt(0)));
        // The type 3 item passes an IntentModel carrying its title and page address; the last item
        // passes title and url as plain extras.
        Intent tour = tap(pages.getChildAt(1));
        assertEquals(TourWebViewActivity.class.getName(), tour.getComponent().getClassName());
        IntentModel model = (IntentModel) tour.getSerializableExtra(TourWebViewActivity.INTENTMODEL);
        assertEquals("活动详情", model.title);
        assertEquals("https://school-app.example/activity/702.html", model.url);
        Intent web = tap(pages.getChildAt(2));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("家园共育讲座", web.getStringExtra("title"));
        assertEquals("https://school-app.example/news/703.html", web.getStringExtra("url"));
    }

    @Test
    public void emptyBannerListKeepsTheSchoolNameThatOpensNothing() {
        // Replacing banners with an empty array before open leaves one page, showing the school
        // name, which starts nothing on tap.
        server.db.add("banners", new JsonArray());
        open();
        assertTrue(texts(home).contains("阳光幼儿园"));
        assertEquals(1, bannerPages().getAdapter().getCount());
        assertNull(tap(bannerPages().getChildAt(0)));
    }

    @Test
    public void eachTileOpensItsScreenAndAPressShowsThePressedColour() {
        open();
        int[] tiles = {R.id.pick_up_manage, R.id.homework_correct, R.id.see_course, R.id.class_manage,
                R.id.homework_manage, R.id.teacher_atten, R.id.recipes, R.id.temp_manage, R.id.leave_manage,
                R.id.school_active};
        // The two arrays are parallel, tile i opening screens[i]; tap pops each launch, so the
        // loop checks each tile's own.
        Class<?>[] screens = {PickupManageActivity.class, HomeWorkCorrectActivity.class, ScheduleActivity.class,
                ClassDetailActivity.class, HomeworkManageActivity.class, TeacherAttenCountActivity.class,
                RecipesActivity.class, TempTakeManageActivity.class, LeaveManageActivity.class,
                SchoolActivityActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), tap(home.findViewById(tiles[i])).getComponent().getClassName());
        }

        View tile = home.findViewById(R.id.leave_manage);
        // A down event sets the tile's background to the BACKGROUND colour and the up event
        // restores white; the background must be a ColorDrawable for the casts.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(main.getResources().getColor(R.color.BACKGROUND), ((ColorDrawable) tile.getBackground()).getColor());
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(main.getResources().getColor(R.color.white), ((ColorDrawable) tile.getBackground()).getColor());
    }

    @Test
    public void tappingATileWithADotHidesItAndClearsItsSlots() {
        open();
        PushModelUtils db = new PushModelUtils();
        // deleteAll first means the dots depend only on the five slots inserted next, which
        // SetDotRemind then shows.
        db.deleteAll();
        for (int slot : new int[]{0, 1, 3, 4, 5}) {
            db.insert(slot);
        }
        main.SetDotRemind();
        int[][] tileDots = {{R.id.homework_correct, R.id.homework_point}, {R.id.teacher_atten, R.id.teacher_atten_point},
                {R.id.temp_manage, R.id.temp_pick_point}, {R.id.leave_manage, R.id.leave_point}};
        // For each of the four tiles, its dot is visible before the tap and gone after it.
        for (int[] tileDot : tileDots) {
            View dot = home.findViewById(tileDot[1]);
            assertEquals(View.VISIBLE, dot.getVisibility());
            tap(home.findViewById(tileDot[0]));
            assertEquals(View.GONE, dot.getVisibility());
        }
        // After the taps, each inserted slot reads getIsRead() as false.
        for (int slot : new int[]{0, 1, 3, 4, 5}) {
            assertFalse(db.getJPushPickInfo((long) slot).getIsRead());
        }
    }
}
