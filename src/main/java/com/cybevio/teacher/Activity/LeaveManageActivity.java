package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cybevio.common.Adapter.MainFragAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.TabEntity;
import com.cybevio.teacher.Fragment.LeaveItemFragment;
import com.cybevio.teacher.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 幼儿请假管理：待审核、已审核、已失效
 */
public class LeaveManageActivity extends BaseActivity {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 第i个页面的类型为i+1
     */
    private String[] mTitles = {"待审核", "已审核", "已失效"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_manage);
        setCenterTitle("请假管理");
        mTabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        TabInit();
        ViewPagerInit();
    }

    private void TabInit() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            mFragList.add(LeaveItemFragment.newInstance(i + 1));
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
    }

    private void ViewPagerInit() {
        mViewPager.setAdapter(new MainFragAdapter(getSupportFragmentManager(), mFragList));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // 列表为空时重新加载
                ((LeaveItemFragment) mFragList.get(position)).InitList();
            }
        });
    }
}
