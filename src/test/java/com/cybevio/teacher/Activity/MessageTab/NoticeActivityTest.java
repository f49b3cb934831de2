/*
 * Checks that the notice screen loads all the seeded notices and that its release menu item opens
 * the create screen for a result. Ten extra notices are added to the server's notices array before
 * login. The list must then reach twelve adapter entries, which counts them together with the
 * notices the server data already holds. The test then checks the texts of one existing notice and
 * of the last added one.
 */
package com.cybevio.teacher.Activity.MessageTab;

import android.widget.ListView;

import com.cybevio.common.CommonTools;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp-high screen qualifier gives the list room to lay out many rows at once, so late
 * entries such as the tenth added notice become visible views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NoticeActivityTest extends ServerCase {

    @Test
    public void noticeListShowsEveryPageAndMenuOpensCreate() {
        // The notices are seeded before login() and before the activity is built, so the screen's
        // first request already finds them.
        for (int i = 1; i <= 10; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "旧通知" + i);
            n.addProperty("content", "内容" + i);
            n.addProperty("createTime", "1770000000");
            n.addProperty("author", "赵园长");
            server.db.getAsJsonArray("notices").add(n);
        }
        login();
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        // The adapter count is polled, not the child views: the adapter holds every loaded item
        // even if fewer rows are laid out.
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The expected time is produced by CommonTools.TransformatTimestamp rather than written
        // out, so the assertion follows that formatter and the test's time zone.
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("通知公告", "春季体检通知",
                "本周四上午为全园幼儿体检，请按时入园。", "赵园长", CommonTools.TransformatTimestamp("1773626400"), "旧通知10")));

        // The release item must use startActivityForResult with request code 1. A plain
        // startActivity would leave getNextStartedActivityForResult without this intent.
        shadowOf(a).clickMenuItem(R.id.release);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CreateNoticeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
    }
}
