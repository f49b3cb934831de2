package com.sivin;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the Banner control (com.sivin.Banner, library com.xiwenhec:banner), which no
 * registry serves here: pages of images, one per item of its BannerAdapter, that the user swipes
 * through, with the current item's tip text along the bottom edge. Tapping a page tells the
 * OnBannerItemClickListener its position; notifyDataHasChanged redraws the pages from the
 * adapter's list. Only the members the app calls.
 */
public class Banner extends FrameLayout {
    private ViewPager mPager;
    private TextView mTips;
    private BannerAdapter mAdapter;
    private OnBannerItemClickListener mListener;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTips = new TextView(context);
        mTips.setTextColor(Color.WHITE);
        mTips.setBackgroundColor(0x80000000);
        mTips.setSingleLine(true);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTips.setPadding(padding, padding / 2, padding, padding / 2);
        addView(mTips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTips(position);
            }
        });
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(new Pages());
        showTips(mPager.getCurrentItem());
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    /** The adapter's list has changed: all pages are made again from it. */
    public void notifyDataHasChanged() {
        mPager.getAdapter().notifyDataSetChanged();
        showTips(mPager.getCurrentItem());
    }

    private void showTips(int position) {
        if (position < mAdapter.getCount()) {
            mAdapter.showTips(mTips, position);
        } else {
            mTips.setText("");
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            mAdapter.showImage(image, position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // a page's item may have changed: make every page again
            return POSITION_NONE;
        }
    }
}
