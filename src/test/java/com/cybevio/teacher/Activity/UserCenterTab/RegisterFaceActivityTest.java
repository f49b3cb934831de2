/*
 * Checks the face registration screen when both face engines refuse activation. The screen still
 * opens the front camera and previews NV21 frames, but frames fed to detection yield no face, so
 * the next button and face image stay hidden. Engine refusal is read from Robolectric's captured
 * log. The preview surface is created by hand, because the test drives the SurfaceHolder callbacks
 * itself. Destroying the activity must end the recognition loop thread.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFaceActivityTest extends ServerCase {

    /** Whether the engine logged that its activation was refused. */
    private static boolean refused(String engine) {
        // Scans every captured entry under the engine's tag and returns true on the first
        // error-level message containing activation refused. Other levels and messages are
        // ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(engine)) {
            if (item.type == Log.ERROR && item.msg.contains("activation refused")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void previewsFrontCameraButRefusedEngineFindsNoFaceAndNextStaysHidden() throws Exception {
        login();
        ActivityController<RegisterFaceActivity> controller = Robolectric.buildActivity(RegisterFaceActivity.class).setup();
        RegisterFaceActivity face = controller.get();
        assertTrue(texts(face).contains("注册"));
        // the placeholder keys are refused by both engines
        assertTrue(refused("AFT_FSDKEngine"));
        // AFR's refusal is polled rather than asserted at once, allowing it to be logged later
        // than AFT's.
        waitFor(() -> refused("AFR_FSDKEngine"));
        // The recognition loop thread is still running even though its engine was refused.
        assertTrue(face.mFRAbsLoop.isAlive());

        // the system creates the preview surface: the front camera previews into it
        SurfaceView surface = face.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        // Calling surfaceCreated on each registered callback plays the system's part, which is
        // what opens the camera and starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // mCamera is read by reflection because the test has no accessor for it.
        Camera camera = ReflectionHelpers.getField(face, "mCamera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());
        assertSame(holder, shadowCamera.getPreviewDisplay());
        assertEquals(ImageFormat.NV21, camera.getParameters().getPreviewFormat());

        // 开始识别: detection runs a second later, frames go to the engine
        face.findViewById(R.id.btn_refresh).performClick();
        // Advancing the clock by 1000 ms runs the delayed start of detection, which must leave
        // mRecPause false.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse((Boolean) ReflectionHelpers.getField(face, "mRecPause"));
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < 3; i++) {
            // An NV21 frame holds width*height luma bytes plus half as many chroma bytes; for
            // example, a 640x480 preview needs 640*480*3/2 = 460800 bytes.
            shadowCamera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            // The short sleep gives the loop thread time to take the frame before the main looper
            // runs whatever was posted back.
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // With the engines refused, no result, detected face or saved frame is ever set.
        assertTrue(face.result.isEmpty());
        assertNull(face.mAFT_FSDKFace);
        assertNull(face.mImageNV21);
        assertEquals(View.INVISIBLE, face.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.INVISIBLE, face.findViewById(R.id.iv_face).getVisibility());
        assertFalse(texts(face).contains("下一步"));

        // leaving the screen stops the detection loop
        controller.pause().stop().destroy();
        assertFalse(face.mFRAbsLoop.isAlive());
    }
}
