package com.arcsoft.facerecognition;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Log;

/**
 * Plain stand-in for the ArcSoft face-recognition engine (com.arcsoft.facerecognition), a
 * device-bound SDK with native libraries that no registry serves. Its activation is a licence
 * check and stays in force: the stand-in accepts no key and answers activation with its error
 * code, so no feature is ever extracted. Only the members the app calls.
 */
public class AFR_FSDKEngine {
    private static final String TAG = "AFR_FSDKEngine";
    /** NV21 格式的帧 */
    public static final int CP_PAF_NV21 = ImageFormat.NV21;

    public AFR_FSDKError AFR_FSDK_InitialEngine(String appid, String key) {
        Log.e(TAG, "activation refused for appid " + appid + ", error " + AFR_FSDKError.NOT_ACTIVATED);
        return new AFR_FSDKError(AFR_FSDKError.NOT_ACTIVATED);
    }

    public AFR_FSDKError AFR_FSDK_GetVersion(AFR_FSDKVersion version) {
        return new AFR_FSDKError(AFR_FSDKError.NOT_ACTIVATED);
    }

    /** 引擎未激活，不提取，face 不变 */
    public AFR_FSDKError AFR_FSDK_ExtractFRFeature(byte[] data, int width, int height, int format, Rect face, int degree, AFR_FSDKFace feature) {
        return new AFR_FSDKError(AFR_FSDKError.NOT_ACTIVATED);
    }

    public AFR_FSDKError AFR_FSDK_UninitialEngine() {
        return new AFR_FSDKError(AFR_FSDKError.NOT_ACTIVATED);
    }
}
