package com.arcsoft.facetracking;

import android.graphics.ImageFormat;
import android.util.Log;

import java.util.List;

/**
 * Plain stand-in for the ArcSoft face-tracking engine (com.arcsoft.facetracking), a device-bound
 * SDK with native libraries that no registry serves. Its activation is a licence check and stays
 * in force: the stand-in accepts no key and answers activation with its error code, so the engine
 * never starts and finds no face. Only the members the app calls.
 */
public class AFT_FSDKEngine {
    private static final String TAG = "AFT_FSDKEngine";
    /** NV21 格式的帧 */
    public static final int CP_PAF_NV21 = ImageFormat.NV21;
    /** 未激活：不接受任何 key */
    public static final int NOT_ACTIVATED = 1;

    public int AFT_FSDK_InitialFaceEngine(String appid, String key, int orient, int scale, int maxFaceNum) {
        Log.e(TAG, "activation refused for appid " + appid + ", error " + NOT_ACTIVATED);
        return NOT_ACTIVATED;
    }

    public int AFT_FSDK_GetVersion(AFT_FSDKVersion version) {
        return NOT_ACTIVATED;
    }

    /** 引擎未激活，不检测，faces 不变 */
    public int AFT_FSDK_FaceFeatureDetect(byte[] data, int width, int height, int format, List<AFT_FSDKFace> faces) {
        return NOT_ACTIVATED;
    }

    public int AFT_FSDK_UninitialFaceEngine() {
        return NOT_ACTIVATED;
    }
}
