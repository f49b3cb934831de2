package com.arcsoft.facerecognition;

/**
 * Plain stand-in for the ArcSoft face-recognition engine's version holder
 * (com.arcsoft.facerecognition); the engine stand-in never activates, so it stays empty.
 */
public class AFR_FSDKVersion {
}
