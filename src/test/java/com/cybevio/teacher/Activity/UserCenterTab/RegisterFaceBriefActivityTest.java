/*
 * Checks the introduction screen shown before face registration. With camera permission already
 * granted, start opens RegisterFaceActivity for a result, and RESULT_OK closes the brief. Without
 * the permission, start asks for the camera first. A denial then shows a toast and opens nothing,
 * while a grant opens the face screen. A cancelled result leaves the brief open.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFaceBriefActivityTest extends ServerCase {

    @Test
    public void briefOpensFaceScreenAndClosesWhenRegistered() {
        login();
        // Granting CAMERA before setup lets start skip the permission request and open the face
        // screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RegisterFaceBriefActivity brief = Robolectric.buildActivity(RegisterFaceBriefActivity.class).setup().get();
        assertTrue(texts(brief).contains("刷脸"));
        assertTrue(texts(brief).contains("注册人脸后，您可以在幼儿园的人脸识别考勤机上刷脸打卡。"));

        brief.findViewById(R.id.start).performClick();
        // The face screen is started for a result, so its outcome comes back through the brief's
        // result handling.
        ShadowActivity.IntentForResult next = shadowOf(brief).getNextStartedActivityForResult();
        assertEquals(RegisterFaceActivity.class.getName(), next.intent.getComponent().getClassName());

        // Delivering RESULT_OK with no data must make the brief finish.
        shadowOf(brief).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(brief.isFinishing());
    }

    @Test
    public void cameraIsAskedForFirstAndRefusalOpensNothing() {
        login();
        RegisterFaceBriefActivity brief = Robolectric.buildActivity(RegisterFaceBriefActivity.class).setup().get();
        brief.findViewById(R.id.start).performClick();
        // CAMERA must be the first permission in the recorded request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(brief).getLastRequestedPermission().requestedPermissions[0]);
        // only the system's permission request opens
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(brief).getNextStartedActivity().getAction());
        // After the permission intent is popped, the queue is empty, so no face screen was started
        // alongside it.
        assertNull(shadowOf(brief).getNextStartedActivity());

        String[] camera = {Manifest.permission.CAMERA};
        // Robolectric shows no permission dialog, so the test calls the callback itself with the
        // brief's REQ_CAMERA code.
        brief.onRequestPermissionsResult(brief.REQ_CAMERA, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(brief).getNextStartedActivity());

        // The same request code with PERMISSION_GRANTED is what starts the face screen.
        brief.onRequestPermissionsResult(brief.REQ_CAMERA, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(brief).getNextStartedActivity();
        assertEquals(RegisterFaceActivity.class.getName(), next.getComponent().getClassName());
        // 注册没有成功就不关
        shadowOf(brief).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertFalse(brief.isFinishing());
    }
}
