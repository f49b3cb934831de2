package com.arcsoft.facerecognition;

/**
 * Plain stand-in for the ArcSoft face-recognition error code (com.arcsoft.facerecognition). Only
 * the members the app calls.
 */
public class AFR_FSDKError {
    public static final int MOK = 0;
    /** 未激活：不接受任何 key */
    public static final int NOT_ACTIVATED = 1;

    private final int mCode;

    AFR_FSDKError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
