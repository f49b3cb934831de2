package com.sivin;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the Banner control's adapter (com.sivin.BannerAdapter, library
 * com.xiwenhec:banner), which no registry serves here: holds the caller's list, one page per
 * item, and lets the caller draw an item's image and tip text. Only the members the app calls.
 */
public abstract class BannerAdapter<T> {
    private List<T> mDatas;

    public BannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    protected abstract void bindTips(TextView tv, T t);

    public abstract void bindImage(ImageView imageView, T t);

    int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    void showTips(TextView tv, int position) {
        bindTips(tv, mDatas.get(position));
    }

    void showImage(ImageView imageView, int position) {
        bindImage(imageView, mDatas.get(position));
    }
}
