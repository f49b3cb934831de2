package com.cybevio.teacher.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybevio.common.Adapter.MainFragAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.TabEntity;
import com.cybevio.teacher.Fragment.PickupRecordFragment;
import com.cybevio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 接送管理：入园(1)、出园(2)两页接送记录，显示所选日期的记录
 */
public class PickupManageActivity extends BaseActivity {

    private TextView mDateText;
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    private String[] mTitles = {"入园", "出园"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> mFragList = new ArrayList<>();

    private Calendar mCalendar = Calendar.getInstance();   //所选日期，默认今天

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_manage);
        setCenterTitle("接送管理");

        mDateText = (TextView) findViewById(R.id.date);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            // 重建时FragmentManager已交回原来的页面，用它们，不另建
            Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            mFragList.add(f != null ? f : new PickupRecordFragment(i + 1));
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
            }
        });

        // 页面的Fragment在ViewPager第一次布局时才创建，之后再给它们日期
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                SetDate();
            }
        });

        mDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PickupManageActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mCalendar.set(year, month, dayOfMonth);
                        SetDate();
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * 显示所选日期，各页加载这一天的记录（日期没变的页不再请求）
     */
    private void SetDate() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mCalendar.getTime());
        mDateText.setText(date);
        for (Fragment f : mFragList) {
            ((PickupRecordFragment) f).setDate(date);
        }
    }
}
