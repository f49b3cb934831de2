package com.arcsoft.facetracking;

/**
 * Plain stand-in for the ArcSoft face-tracking engine's version holder (com.arcsoft.facetracking);
 * the engine stand-in never activates, so it stays empty.
 */
public class AFT_FSDKVersion {
}
