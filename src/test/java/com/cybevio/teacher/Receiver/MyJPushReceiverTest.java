/*
 * Exercises the app's JPush receiver by sending the broadcasts JPush would send, with a JSON extra
 * whose viewCode picks a slot. A received message or notification marks that slot's record in
 * PushModelUtils and, while MainActivity is in front, lights that slot's dot. An opened
 * notification clears the record's flag and starts the slot's screen. The tests also cover unknown
 * codes, extras without viewCode, a background process, a destroyed main screen and one hidden
 * behind another screen.
 */
package com.cybevio.teacher.Receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cybevio.teacher.Activity.HomeWorkCorrectActivity;
import com.cybevio.teacher.Activity.LeaveManageActivity;
import com.cybevio.teacher.Activity.RecipesActivity;
import com.cybevio.teacher.Activity.MessageTab.NoticeActivity;
import com.cybevio.teacher.Activity.TeacherAttenActivity;
import com.cybevio.teacher.Activity.TeacherAttenCountActivity;
import com.cybevio.teacher.Activity.TempTakeManageActivity;
import com.cybevio.teacher.DBUtils.DBManager;
import com.cybevio.teacher.DBUtils.PushModelUtils;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest extends ServerCase {
    /**
     * CODES, DOTS and the screens array below are parallel, and index i is the record id for
     * CODES[i]: 80009 is slot 4 with temp_pick_point, and 80010 is slot 5 with leave_point. 80001
     * and 80003 share teacher_atten_point.
     */
    private static final int[] CODES = {80016, 80001, 80002, 80003, 80009, 80010};
    private static final int[] DOTS = {R.id.homework_point, R.id.teacher_atten_point, R.id.notice_point,
            R.id.teacher_atten_point, R.id.temp_pick_point, R.id.leave_point};

    private Application app;
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private PushModelUtils db;

    @Before
    public void openMain() {
        login();
        app = RuntimeEnvironment.getApplication();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        db = new PushModelUtils();
        db.deleteAll();
    }

    /** Sends the app the broadcast JPush sends for a push, with its extra, and lets it run. */
    private void push(String action, String extra) {
        // Action, package and category all use the app's own package, so the broadcast is
        // delivered to the app's receiver.
        Intent i = new Intent("cn.jpush.android.intent." + action);
        i.setPackage(app.getPackageName());
        i.addCategory(app.getPackageName());
        i.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(i);
        // The broadcast is handled on the main looper, and idling it runs the receiver and
        // anything it posts before the asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks the five distinct dots; teacher_atten_point is listed once here, though two slots
     * light it.
     */
    private List<Integer> shownDots() {
        List<Integer> out = new ArrayList<>();
        for (int dot : new int[]{R.id.homework_point, R.id.teacher_atten_point, R.id.notice_point,
                R.id.temp_pick_point, R.id.leave_point}) {
            if (main.findViewById(dot).getVisibility() == View.VISIBLE) {
                out.add(dot);
            }
        }
        return out;
    }

    @Test
    public void aPushPerSlotStoresItAndLightsItsDot() {
        for (int slot = 0; slot < CODES.length; slot++) {
            // Empties the store and resets the dots for each slot, so exactly one dot can show
            // afterwards.
            db.deleteAll();
            main.SetDotRemind();
            // custom messages and notifications alike
            push(slot % 2 == 0 ? "MESSAGE_RECEIVED" : "NOTIFICATION_RECEIVED", "{\"viewCode\":" + CODES[slot] + "}");
            // getIsRead() is true on the slot's record after a push, and false after an opening in
            // the next test.
            assertTrue(db.getJPushPickInfo((long) slot).getIsRead());
            assertEquals(Collections.singletonList(DOTS[slot]), shownDots());
        }
    }

    @Test
    public void anOpenedNotificationClearsItsSlotAndOpensItsScreenInANewTask() {
        Class<?>[] screens = {HomeWorkCorrectActivity.class, TeacherAttenCountActivity.class, NoticeActivity.class,
                TeacherAttenActivity.class, TempTakeManageActivity.class, LeaveManageActivity.class};
        for (int slot = 0; slot < CODES.length; slot++) {
            db.insert(slot);
            push("NOTIFICATION_OPENED", "{\"viewCode\":" + CODES[slot] + "}");
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[slot].getName(), next.getComponent().getClassName());
            // The start comes from the application context, not an activity, which Android allows
            // only with FLAG_ACTIVITY_NEW_TASK.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Opening the notification clears the flag that insert had set.
            assertFalse(db.getJPushPickInfo((long) slot).getIsRead());
        }
    }

    @Test
    public void anUnknownCodeStoresNothingAndOpensTheMainScreen() {
        db.insert(4);
        push("MESSAGE_RECEIVED", "{\"viewCode\":80005}");
        // 80005 is in no slot, so the store still holds only record 4.
        assertEquals(1, db.loadAll().size());
        push("NOTIFICATION_OPENED", "{\"viewCode\":80005}");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening an unknown code falls back to MainActivity and leaves record 4 as it was.
        assertTrue(db.getJPushPickInfo(4L).getIsRead());
    }

    @Test
    public void anExtraWithoutViewCodeIsIgnored() {
        db.insert(4);
        push("MESSAGE_RECEIVED", "{\"type\":1}");
        push("NOTIFICATION_OPENED", "{}");
        // Without viewCode, neither broadcast starts a screen or changes the store.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, db.loadAll().size());
        assertTrue(db.getJPushPickInfo(4L).getIsRead());
    }

    @Test
    public void aPushInTheBackgroundStoresItsSlotButLeavesTheDots() {
        main.SetDotRemind();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // IMPORTANCE_CACHED makes the app's only listed process count as background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        push("MESSAGE_RECEIVED", "{\"viewCode\":80010}");
        assertTrue(db.getJPushPickInfo(5L).getIsRead());
        // The record is stored, but no dot lights while the app is in the background.
        assertTrue(shownDots().isEmpty());
    }

    @Test
    public void aPushWithNoScreenOpenIsKeptForTheMainScreen() throws Exception {
        // the tabs' loads return first: their callbacks expect the screen they were sent from
        waitFor(() -> MddHttpTool.requestNum == 0);
        mainScreen.pause().stop().destroy();
        // the store opens in a process that a push started, before any screen
        Constructor<DBManager> fresh = DBManager.class.getDeclaredConstructor();
        // The no-argument constructor is reached through reflection to build a new DBManager, as a
        // freshly started process would.
        fresh.setAccessible(true);
        fresh.newInstance();

        push("MESSAGE_RECEIVED", "{\"viewCode\":80009}");
        assertTrue(db.getJPushPickInfo(4L).getIsRead());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new MainActivity reads the stored record and lights the temp-pick dot as it starts.
        assertEquals(Collections.singletonList(R.id.temp_pick_point), shownDots());
    }

    @Test
    public void aPushWhileAnotherScreenIsInFrontShowsOnReturn() {
        main.SetDotRemind();
        mainScreen.pause().stop();
        ActivityController<RecipesActivity> recipes = Robolectric.buildActivity(RecipesActivity.class).setup();
        push("MESSAGE_RECEIVED", "{\"viewCode\":80010}");
        // While the main screen is stopped behind RecipesActivity, the push lights no dot.
        assertTrue(shownDots().isEmpty());

        // Pause recipes, resume main, then stop recipes: the order Android follows when going back
        // from one activity to the one below it.
        recipes.pause();
        mainScreen.restart().resume();
        recipes.stop().destroy();
        // Resuming shows the leave dot for the push that arrived while the main screen was away.
        assertEquals(Collections.singletonList(R.id.leave_point), shownDots());
    }
}
