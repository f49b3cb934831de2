/*
 * Tests the homework list, its detail page and the assign page against the test server's
 * "homework" array. Robolectric records started intents rather than launching them, so each test
 * builds the next activity from the recorded intent. The assign test covers validation, a picked
 * photo, the upload, the RESULT_OK handed back to the list, and the list reload. The last test
 * checks that scroll events arriving before the reply fetch the next page only once.
 */
package com.cybevio.teacher.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.HomeworkModel;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkManageActivityTest extends ServerCase {

    /**
     * Logs in, starts the list, and waits until it shows exactly `rows` rows, the homework count
     * the caller expects from server.db.
     */
    private HomeworkManageActivity openList(int rows) {
        login();
        HomeworkManageActivity a = Robolectric.buildActivity(HomeworkManageActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == rows);
        return a;
    }

    @Test
    public void listsHomeworkNewestFirstAndRowOpensItsDetail() throws Exception {
        String photo = server.saveFile(new byte[]{1, 2}, ".jpg");
        // Only the first stored homework gets an image file, so the detail page's photo grid has
        // exactly one entry.
        server.db.getAsJsonArray("homework").get(0).getAsJsonObject().addProperty("img", photo);
        HomeworkManageActivity a = openList(2);
        List<String> texts = texts(a);
        // Finds the first row's title among all visible texts and compares the six texts that
        // follow it in order. This pins the row layout and the order "数一数" then "画一画我的家".
        int at = texts.indexOf("数一数");
        // The row shows only the date part of the formatted timestamp, taken before the first
        // space, so the test follows whatever format CommonTools produces.
        String date = CommonTools.TransformatTimestamp("1765436400").split(" ")[0];
        assertEquals(Arrays.asList("数一数", date, "总人数：3", "已提交：1", "已批改：0", "画一画我的家"), texts.subList(at, at + 6));

        ListView list = (ListView) a.findViewById(R.id.list_view);
        // Clicking position 1, the second row, must start the detail with id "501".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("501", i.getStringExtra("id"));
        // The detail waits for its header counts, which arrive with the server reply, before its
        // texts are checked.
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, i).setup().get();
        waitFor(() -> texts(detail).contains("总人数：3"));
        assertTrue(texts(detail).containsAll(Arrays.asList("画一画我的家", CommonTools.TransformatTimestamp("1765350000"),
                "和爸爸妈妈一起画一幅我的家，拍照上传。", "已提交：2", "已批改：1", "平均小红花：4.0")));
        assertEquals(1, ((GridView) detail.findViewById(R.id.photo_grid)).getCount());
    }

    @Test
    public void assignedHomeworkIsSentWithItsPhotoAndListReloads() throws Exception {
        HomeworkManageActivity manage = openList(2);
        // The assignment menu item starts AssignHomeworkActivity for a result with request code 1.
        // The result is fed back to the list at the end of this test.
        shadowOf(manage).clickMenuItem(R.id.assignment);
        ShadowActivity.IntentForResult started = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        AssignHomeworkActivity assign = Robolectric.buildActivity(AssignHomeworkActivity.class, started.intent).setup().get();

        // nothing goes out without a title and content
        ((EditText) assign.findViewById(R.id.title)).setText("认识颜色");
        // With only a title filled in, issuing shows the incomplete-info toast and the server
        // still holds two homework.
        shadowOf(assign).clickMenuItem(R.id.issue);
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.db.getAsJsonArray("homework").size());

        // Writes a real 8x8 JPEG to a temp file, so the path handed back as picked points to a
        // decodable image.
        File img = File.createTempFile("homework", ".jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Storage permission is granted first, so tapping grid cell 0 goes straight to the photo
        // picker.
        shadowOf(assign.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView photos = (GridView) assign.findViewById(R.id.photo_grid);
        photos.performItemClick(null, 0, 0);
        Intent picker = shadowOf(assign).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(img.getPath()));
        // The picker result carries the chosen paths as a "SELECTED_PHOTOS" string list. One
        // chosen photo brings the grid count to two.
        shadowOf(assign).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        assertEquals(2, photos.getCount());

        ((EditText) assign.findViewById(R.id.content)).setText("找一找家里红色的东西。");
        shadowOf(assign).clickMenuItem(R.id.issue);
        // Issuing is complete only when the activity finishes after the server reply.
        waitFor(() -> assign.isFinishing());
        assertEquals("布置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(assign).getResultCode());
        JsonArray homework = server.db.getAsJsonArray("homework");
        JsonObject h = homework.get(homework.size() - 1).getAsJsonObject();
        assertEquals("认识颜色", h.get("title").getAsString());
        assertEquals("找一找家里红色的东西。", h.get("content").getAsString());
        // The stored img is a name ending in .jpg, which shows the photo was uploaded with the
        // homework.
        assertTrue(h.get("img").getAsString().endsWith(".jpg"));

        // Handing the list the OK result for its original request makes it reload.
        shadowOf(manage).receiveResult(started.intent, Activity.RESULT_OK, null);
        ListView list = (ListView) manage.findViewById(R.id.list_view);
        // Three rows with the new title at position 0 show the list reloaded with the newest
        // homework first.
        waitFor(() -> list.getCount() == 3 && "认识颜色".equals(((HomeworkModel) list.getItemAtPosition(0)).title));
    }

    @Test
    public void scrollEventsBeforeTheReplyAddTheNextPageOnce() {
        // Ten copies plus the two existing homework make twelve, and the first page shows ten of
        // them.
        JsonArray homework = server.db.getAsJsonArray("homework");
        for (int i = 0; i < 10; i++) {
            homework.add(homework.get(0).getAsJsonObject().deepCopy());
        }
        ListView list = (ListView) openList(10).findViewById(R.id.list_view);
        scrollToEnd(list);
        // scrollToEnd can fire several scroll events before the page reply. A count of 12 once no
        // request is pending means the next page's two rows were added once, not once per event.
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(12, list.getCount());
    }
}
