/*
 * Shows teacher attendance records in three swipeable pages, each a TeacherAttenFragment created
 * with 1, 2 or 3, and keeps them in step with a three-tab strip. onCreate binds the views before
 * TabInit and ViewPagerInit, which add listeners in both directions. Tab taps move the pager. Page
 * changes move the tab and call InitList on the matching fragment. An options-menu item opens
 * ApplyLeaveActivity.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybevio.common.Adapter.MainFragAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.TabEntity;
import com.cybevio.teacher.Fragment.TeacherAttenFragment;
import com.cybevio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttenActivity extends BaseActivity {

    private FragmentManager mFragmentManager;

    private MainFragAdapter mMainFragAdapter;
    private List<Fragment> mFragList;

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private TeacherAttenFragment mNeedCheckFrg,mAgreeFrg,mRefuseFrg;

    private ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();

    /**
     * Tab order must match the fragment order in ViewPagerInit, because tab position and page
     * index are used interchangeably.
     */
    private String[] mTitles={"待审核","已审核","已失效"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_atten);
        setCenterTitle("教师考勤");
        ButterKnife.bind(this);
        TabInit();
        ViewPagerInit();
    }

    private void TabInit() {
        for (int i = 0; i <mTitles.length ; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The check skips a redundant setCurrentItem. A real change reaches
                // onPageSelected, which updates the tab and the fragment.
                if(mViewPager.getCurrentItem()!=position){
                    mViewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu that holds the R.id.leave item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.leave_title,menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the leave item is handled here; every other item goes to BaseActivity.
        if(item.getItemId()==R.id.leave){
            Intent i=new Intent(TeacherAttenActivity.this,ApplyLeaveActivity.class);
            startActivity(i);
            handled=true;
        }else{
            handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void ViewPagerInit() {
        mFragList=new ArrayList<>();
        mFragmentManager=getSupportFragmentManager();
        mNeedCheckFrg= TeacherAttenFragment.newInstance(1);
        mAgreeFrg=TeacherAttenFragment.newInstance(2);
        mRefuseFrg=TeacherAttenFragment.newInstance(3);
        mFragList.add(mNeedCheckFrg);
        mFragList.add(mAgreeFrg);
        mFragList.add(mRefuseFrg);
        // List order fixes the page indices: 0 is mNeedCheckFrg, 1 is mAgreeFrg, 2 is mRefuseFrg,
        // matching the switch below.
        mMainFragAdapter=new MainFragAdapter(mFragmentManager,mFragList);
        mViewPager.setAdapter(mMainFragAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // This listener is added after the adapter, so it is not called for the initial
                // page 0, and that fragment gets no InitList call from here until it is selected
                // again. A position above 2 does nothing.
                switch (position){
                    case 0:
                        mNeedCheckFrg.InitList();
                        break;
                    case 1:
                        mAgreeFrg.InitList();
                        break;
                    case 2:
                        mRefuseFrg.InitList();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
