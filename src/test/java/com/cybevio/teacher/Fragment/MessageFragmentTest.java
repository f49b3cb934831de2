/*
 * Robolectric tests for MainActivity's 消息 tab after login: its labels, the three entries that open
 * the contacts, notice and mail screens, and the notice dot fed by push slot 2. tap clicks by id,
 * idles the looper and returns the class of the next started activity, throwing if none was
 * started.
 */
package com.cybevio.teacher.Fragment;

import android.view.View;

import com.cybevio.teacher.Activity.MessageTab.ContactsActivity;
import com.cybevio.teacher.Activity.MessageTab.NoticeActivity;
import com.cybevio.teacher.Activity.MessageTab.SendEmailActivity;
import com.cybevio.teacher.DBUtils.PushModelUtils;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends ServerCase {

    private String tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void messageTabOpensAddressBookNoticesAndMail() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("消息", "通讯录", "通知公告", "意见邮箱")));
        assertEquals(ContactsActivity.class.getName(), tap(main, R.id.contacts));
        assertEquals(NoticeActivity.class.getName(), tap(main, R.id.notice));
        assertEquals(SendEmailActivity.class.getName(), tap(main, R.id.opinion_email));
    }

    @Test
    public void noticeDotShowsForSlotTwoAndOpeningNoticesClearsIt() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PushModelUtils db = new PushModelUtils();
        // Clearing all slots first makes slot 2 the only source of the notice dot.
        db.deleteAll();
        View dot = main.findViewById(R.id.notice_point);
        db.insert(2);
        main.SetDotRemind();
        assertEquals(View.VISIBLE, dot.getVisibility());

        assertEquals(NoticeActivity.class.getName(), tap(main, R.id.notice));
        assertEquals(View.GONE, dot.getVisibility());
        // Opening notices hides the dot and leaves slot 2 reading getIsRead() false; the second
        // SetDotRemind keeps the dot hidden, so the slot itself changed and not only the view.
        assertFalse(db.getJPushPickInfo(2L).getIsRead());
        main.SetDotRemind();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
