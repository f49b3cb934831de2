/*
 * Pages through the full image URLs in the "Imgs" extra and builds one fragment per URL on demand,
 * then jumps to the page given by "Statr_pos". Each fragment gets its URL and an immediate-load
 * flag through its arguments.
 */
package com.cybevio.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.cybevio.common.Fragment.ArrayImageFragment;

/**
 * 查看大图：左右滑动切换，点击图片关闭
 * extra "Imgs" 图片完整地址，"Statr_pos" 打开时显示第几张
 */
public class ArrayImageActivity extends BaseActivity {

    private String[] mImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_array_image);
        mImgs = getIntent().getStringArrayExtra("Imgs");
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The state adapter can destroy pages far from the current one and rebuild them through
        // getItem, so each fragment must be rebuildable from its arguments alone.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ArrayImageFragment fragment = new ArrayImageFragment();
                Bundle args = new Bundle();
                args.putString(ArrayImageFragment.IMAGE_URL, mImgs[position]);
                // 页面创建时就加载图片
                args.putBoolean(ArrayImageFragment.IMAGE_INIT, true);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return mImgs.length;
            }
        });
        // A missing extra starts at page 0, and ViewPager clamps an out-of-range index into the
        // page range.
        viewPager.setCurrentItem(getIntent().getIntExtra("Statr_pos", 0));
    }
}
