package com.cybevio.common.Views.Wheel;

/**
 * 轮子当前项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    当前项改变的轮子
     * @param oldValue 原来的下标
     * @param newValue 新的下标
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
