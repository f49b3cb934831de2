package com.arcsoft.facerecognition;

/**
 * Plain stand-in for the ArcSoft face-recognition feature holder (com.arcsoft.facerecognition);
 * the engine stand-in never activates, so it stays empty.
 */
public class AFR_FSDKFace {
    byte[] mFeatureData = new byte[0];

    public byte[] getFeatureData() {
        return mFeatureData;
    }
}
