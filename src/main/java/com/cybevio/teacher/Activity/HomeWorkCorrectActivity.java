package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybevio.common.Adapter.MainFragAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.TabEntity;
import com.cybevio.teacher.Fragment.HomeworkCorrectFragment;
import com.cybevio.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业批改：按作业状态分页
 */
public class HomeWorkCorrectActivity extends BaseActivity {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //页面的位置就是作业状态 0:未提交 1:未批改 2:已批改
    private String[] mTitles = {"待提交", "待批改", "已批改"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_correct);
        setCenterTitle("作业批改");
        mTabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            // 重建时FragmentManager已交回原来的页面，用它们，不另建
            Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            mFragList.add(f != null ? f : new HomeworkCorrectFragment(i));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.setAdapter(new MainFragAdapter(getSupportFragmentManager(), mFragList));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                ((HomeworkCorrectFragment) mFragList.get(position)).InitList();
            }
        });
        // 页面在第一次布局时才创建，之后再加载当前页（第一次是第一页，重建后是原来那页）
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                ((HomeworkCorrectFragment) mFragList.get(mViewPager.getCurrentItem())).InitList();
            }
        });
    }
}
