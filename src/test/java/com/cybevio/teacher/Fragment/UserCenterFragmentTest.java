/*
 * Robolectric tests for MainActivity's 我的 tab: the profile text and the six rows' screens,
 * replacing the avatar from the album or the camera, logout, and the update check against server
 * version data and a failing route. Before each test the user logs in, teacher is bound to the
 * first server teacher record so later changes to it can be read, and a fresh activity is built.
 * choose opens the avatar popup and presses one of its buttons. assertAvatarSaved checks the
 * toast, the icon shown, the saved photo name and that a newly built activity shows the icon too.
 */
package com.cybevio.teacher.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevio.common.Utils.SharedPreferencesUtils;
import com.cybevio.common.Views.CommonDialog;
import com.cybevio.stub.SchoolServer;
import com.cybevio.teacher.Activity.UserCenterTab.*;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest extends ServerCase {
    private MainActivity main;
    private JsonObject teacher;

    @Before
    public void openMeTab() {
        login();
        teacher = server.db.getAsJsonArray("teachers").get(0).getAsJsonObject();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the avatar and, in its popup, 拍照 (btn1) or 相册 (btn2). */
    private void choose(int btn, String title) {
        tap(R.id.user_info);
        UserCenterFragment me = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last UserCenterFragment found is kept; its popup is read through the mPopWindow
            // field, and pressing a button must dismiss it.
            me = f instanceof UserCenterFragment ? (UserCenterFragment) f : me;
        }
        TextView button = (TextView) me.mPopWindow.getContentView().findViewById(btn);
        assertEquals(title, button.getText().toString());
        button.performClick();
        assertFalse(me.mPopWindow.isShowing());
    }

    /** Picasso hands the image back from its own thread a moment later: let time pass. */
    private static void assertShows(MainActivity activity) {
        // the 朋友圈 tab's header has a user_icon too: look in the Me tab's view
        android.view.View me = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            me = f instanceof UserCenterFragment ? f.getView() : me;
        }
        ImageView icon = (ImageView) me.findViewById(R.id.user_icon);
        waitFor(() -> {
            // Idling 100 ms of looper time on each check lets queued image callbacks run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return icon.getDrawable() instanceof BitmapDrawable;
        });
    }

    private void assertAvatarSaved() {
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertShows(main);
        // The server stores the new avatar in the teacher's photo field under a .jpg name.
        assertTrue(SchoolServer.str(teacher, "photo").endsWith(".jpg"));
        // 重启后仍是新头像
        com.cybevio.teacher.Model.Teacher.setParent(null);
        assertShows(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void profileShowsTeacherAndRowsOpenTheirScreens() {
        // The tab shows the name, the code T0001 after 识别码 and the class name; rows and screens
        // below are parallel arrays of six.
        assertTrue(texts(main).containsAll(Arrays.asList("我的", "王丽", "识别码:T0001", "一班")));
        int[] rows = {R.id.school_manage, R.id.edit_tel, R.id.edit_pwd, R.id.add_face, R.id.about_mdd, R.id.account_manage};
        Class<?>[] screens = {SchoolInfoActivity.class, ChangeTelActivity.class, ChangePwdActivity.class,
                RegisterFaceBriefActivity.class, AboutMddActivity.class, FeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void albumPhotoBecomesAvatarAndIsKept() throws Exception {
        File img = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permission is granted first, so choosing 相册 starts the picker for request 211
        // directly.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(R.id.btn2, "相册");
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(211, picker.requestCode);
        // The picker's result is built by hand, holding the temp PNG's path under
        // PhotoPicker.KEY_SELECTED_PHOTOS.
        Intent chosen = new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(img.getPath())));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        assertAvatarSaved();
    }

    @Test
    public void cameraNeedsPermissionThenItsShotBecomesAvatar() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        choose(R.id.btn1, "拍照");
        // With no permission granted, 拍照 first records a permission request in the started list.
        assertTrue(shadowOf(main).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        // With both denied, a 权限不足 toast appears and no camera starts; once both are granted, an
        // ACTION_IMAGE_CAPTURE intent is started.
        main.onRequestPermissionsResult(0, perms, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onRequestPermissionsResult(0, perms, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's answer is an 8 by 8 bitmap in the data extra.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, shot);
        assertAvatarSaved();
    }

    @Test
    public void logoutAsksEndsSessionClearsPasswordAndOpensLogin() {
        // A password saved under user_pwd_t must read empty after logout.
        SharedPreferencesUtils.saveString(main, "user_pwd_t", "saved");
        tap(R.id.logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您要退出登录吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Confirming removes sessionId from the server's teacher and starts a screen with
        // start_info set to login; the wait covers the server reply arriving later.
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("login", shadowOf(main).getNextStartedActivity().getStringExtra("start_info"));
        assertFalse(teacher.has("sessionId"));
        assertEquals("", SharedPreferencesUtils.getString(main, "user_pwd_t"));
    }

    @Test
    public void checkUpdateSaysLatestOffersIgnorableUpdateAndReportsFailure() {
        // The first check, with the server's version data untouched, reports 版本已是最新.
        tap(R.id.check_update);
        waitFor(() -> "版本已是最新".equals(ShadowToast.getTextOfLatestToast()));

        // Raising versionName to 1.1 makes the next check show a CommonDialog, whose negative
        // button closes it without starting any activity.
        server.db.getAsJsonObject("version").addProperty("versionName", "1.1");
        tap(R.id.check_update);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog may = ShadowDialog.getLatestDialog();
        may.findViewById(R.id.dialog_negative).performClick();
        assertFalse(may.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Routing updateClient to an ApiError makes the check toast 暂时无法更新 rather than the
        // server's own message.
        server.route("/teacher/System/updateClient", r -> {
            throw new SchoolServer.ApiError("500", "服务器维护中");
        });
        tap(R.id.check_update);
        waitFor(() -> "暂时无法更新".equals(ShadowToast.getTextOfLatestToast()));
    }
}
