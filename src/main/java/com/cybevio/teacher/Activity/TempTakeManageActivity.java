/*
 * Shows temporary pick-up requests on two tabs, "pending confirmation" and "passed", each backed
 * by a TempTakeItemFragment built with argument 1 or 2. The tab strip and the ViewPager drive each
 * other, and selecting a page reloads that fragment's list. The pending fragment reports
 * multiselect mode through onMultiselectStart and onMultiselectEnd, which show or hide a
 * select-all bar. That bar's checkbox checks or clears all items, the agree button submits the
 * pending fragment's request, and back or moving to the second page ends multiselect.
 */
package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybevio.common.Adapter.MainFragAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.TabEntity;
import com.cybevio.teacher.Fragment.TempTakeItemFragment;
import com.cybevio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class TempTakeManageActivity extends BaseActivity implements TempTakeItemFragment.OnFragmentInteractionListener {

    @BindView(R.id.all_checked)
    CheckBox mAllCheck;
    @BindView(R.id.all_checked_rel)
    RelativeLayout mAllCheckRel;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Titles are in the same order as the fragments in mFragList, so tab i shows page i.
     */
    private String mTitles[] = new String[]{"待确认", "已通过"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> mFragList;//ViewPage所要展示的fragment
    private MainFragAdapter mMainFragAdapter;
    private FragmentManager mFragmentManager;

    private TempTakeItemFragment mNotComfirmFrg;    //未确认帅选fragment
    private TempTakeItemFragment mFinishedFrg;      //已完成帅选fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(R.string.temporary_take_manage);
        setContentView(R.layout.activity_temporary_take);
        ButterKnife.bind(this);

        // TabInit's listener uses mNotComfirmFrg, which is assigned only in ViewPagerInit; this
        // works because taps come after onCreate returns.
        TabInit();
        ViewPagerInit();
        ViewInit();
    }

    private void TabInit() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Skipping the current page avoids setting the item again when the selection
                // already matches.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }

                // Leaving the pending tab ends its multiselect, so the select-all bar does not
                // stay shown on the passed tab.
                if (position != 0) {
                    mNotComfirmFrg.quitMultiselect();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void ViewPagerInit() {
        mFragList = new ArrayList<>();
        mFragmentManager = getSupportFragmentManager();

        // 重建时FragmentManager已交回原来的页面，用它们，不另建
        mNotComfirmFrg = (TempTakeItemFragment) mFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        mFinishedFrg = (TempTakeItemFragment) mFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // Argument 1 builds the pending list and 2 the passed list.
        if (mNotComfirmFrg == null) mNotComfirmFrg = TempTakeItemFragment.newInstance(1);
        if (mFinishedFrg == null) mFinishedFrg = TempTakeItemFragment.newInstance(2);

        mFragList.add(mNotComfirmFrg);
        mFragList.add(mFinishedFrg);

        mMainFragAdapter = new MainFragAdapter(mFragmentManager, mFragList);
        mViewPager.setAdapter(mMainFragAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // Each selection reloads that page's list; moving to page 1 also ends multiselect
                // on page 0.
                switch (position) {
                    case 0:
                        mNotComfirmFrg.InitList();
                        break;
                    case 1:
                        mFinishedFrg.InitList();
                        mNotComfirmFrg.quitMultiselect();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onMultiselectStart() {
        mAllCheckRel.setVisibility(View.VISIBLE);
        mAllCheck.setChecked(true);
    }

    @Override
    public void onMultiselectEnd() {
        // Clearing the checkbox fires the listener's else branch, which unchecks every item in the
        // pending fragment.
        mAllCheckRel.setVisibility(View.GONE);
        mAllCheck.setChecked(false);
    }

    private void ViewInit() {
        mAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any uncheck, or any check while page 1 is shown, clears all checks in the
                // pending fragment.
                if (isChecked && mViewPager.getCurrentItem() == 0) {
                    mNotComfirmFrg.setAllItemChecked();
                } else {
                    mNotComfirmFrg.setAllItemUnchecked();
                }
            }
        });
    }

    @OnClick(R.id.agree)
    public void OnAllCheckedSubmit() {
        // Submit only acts on the pending page; on page 1 the tap does nothing.
        if (mViewPager.getCurrentItem() == 0) {
            mNotComfirmFrg.PassTempTakeReq();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever the select-all bar is visible; on page 0 it ends multiselect,
        // on page 1 it is swallowed with no other effect.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& (mAllCheckRel.getVisibility() == View.VISIBLE)){
            if(mViewPager.getCurrentItem() == 0){
                mNotComfirmFrg.quitMultiselect();
            }
            return true;
        } else
        return super.onKeyDown(keyCode, event);
    }
}
