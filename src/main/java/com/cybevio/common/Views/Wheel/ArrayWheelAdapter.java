package com.cybevio.common.Views.Wheel;

import android.content.Context;

/**
 * 以数组为数据的轮子适配器
 */
public class ArrayWheelAdapter<T> {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
