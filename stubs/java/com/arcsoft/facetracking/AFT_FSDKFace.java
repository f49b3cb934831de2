package com.arcsoft.facetracking;

import android.graphics.Rect;

/**
 * Plain stand-in for the ArcSoft face-tracking result (com.arcsoft.facetracking): a face's box in
 * the frame and its angle. Only the members the app calls.
 */
public class AFT_FSDKFace {
    Rect mRect = new Rect();
    int mDegree;

    public Rect getRect() {
        return mRect;
    }

    public int getDegree() {
        return mDegree;
    }

    @Override
    public AFT_FSDKFace clone() {
        AFT_FSDKFace face = new AFT_FSDKFace();
        face.mRect = new Rect(mRect);
        face.mDegree = mDegree;
        return face;
    }
}
