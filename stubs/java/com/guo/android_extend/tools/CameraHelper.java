package com.guo.android_extend.tools;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;

/**
 * Stand-in for android_extend's CameraHelper (com.guo.android_extend.tools), which no registry
 * serves here: focuses the camera on the point of the view that was touched. Only the members the
 * app calls.
 */
public class CameraHelper {
    /** 对焦区域的半边长，相机坐标系为 -1000..1000 */
    private static final int AREA = 100;

    public static void touchFocus(Camera camera, MotionEvent event, View view, Camera.AutoFocusCallback callback) {
        if (camera == null || event.getAction() != MotionEvent.ACTION_DOWN || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // 触摸点换算到相机的 -1000..1000 坐标
        int x = (int) (event.getX() / view.getWidth() * 2000 - 1000);
        int y = (int) (event.getY() / view.getHeight() * 2000 - 1000);
        Rect area = new Rect(clamp(x - AREA), clamp(y - AREA), clamp(x + AREA), clamp(y + AREA));
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        camera.cancelAutoFocus();
        camera.autoFocus(callback);
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }
}
