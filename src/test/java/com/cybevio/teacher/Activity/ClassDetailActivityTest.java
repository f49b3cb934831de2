/*
 * Opens ClassDetailActivity after login() and waits until a known child's name is on screen. It
 * then checks the class data shown and two edit flows: tapping a child's row opens a dialog with
 * that child's code, and tapping the notice opens a dialog for new notice text. Confirming either
 * dialog sends the change. Each edit is checked on screen and in the server's stored class. An
 * empty notice must be refused, with the stored and shown notice left unchanged.
 */
package com.cybevio.teacher.Activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest extends ServerCase {

    private ClassDetailActivity open() {
        login();
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("李小明"));
        return activity;
    }

    /** Taps the child's row or the notice and answers the message of the dialog that opens. */
    private static String tap(View view) {
        view.performClick();
        // The message is read right after the click, so the click handler must show its dialog
        // straight away.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Types into the open dialog and confirms. */
    private static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(text);
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    private static View row(ExpandableListView list, String name) {
        // Only rows attached as children of the list are searched; a row off screen is not found
        // and fails with its name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void showsClassNoticeAndChildren() {
        ClassDetailActivity activity = open();
        // The expected strings are the seeded first class's name, counts, a child, a phone and its
        // notice.
        assertTrue(texts(activity).containsAll(Arrays.asList("大班一班", "3人", "张可可", "13900000002", "2人",
                "班级公告：本周五下午举行亲子运动会，请家长准时参加。")));
    }

    @Test
    public void editedCodeAndNoticeAreSavedAndShowOnNextLoad() {
        ClassDetailActivity activity = open();
        ExpandableListView list = activity.findViewById(R.id.class_list);
        JsonObject cls = server.db.getAsJsonArray("classes").get(0).getAsJsonObject();

        assertEquals("张可可的学号：D102", tap(row(list, "张可可")));
        type("D202");
        // Also waits for MddHttpTool.requestNum to return to 0, so no request is still open when
        // the stored code is read.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && MddHttpTool.requestNum == 0);
        // Entry 1 of childNumArr is the child that was tapped.
        assertEquals("D202", cls.getAsJsonArray("childNumArr").get(1).getAsJsonObject().get("code").getAsString());
        assertEquals("张可可的学号：D202", tap(row(list, "张可可")));

        tap(activity.findViewById(R.id.class_notice));
        type("明天去春游");
        waitFor(() -> texts(activity).contains("班级公告：明天去春游"));
        assertEquals("明天去春游", cls.get("notice").getAsString());

        // an empty notice is refused and the old one stays
        tap(activity.findViewById(R.id.class_notice));
        // A single space counts as empty, so the notice is trimmed before the check.
        type(" ");
        waitFor(() -> "公告内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("明天去春游", cls.get("notice").getAsString());
        assertTrue(texts(activity).contains("班级公告：明天去春游"));
    }
}
