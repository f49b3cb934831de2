/*
 * Shows two contact lists, parents and staff, in a tab bar linked to a ViewPager. onCreate sets
 * every letter in both initial maps to -1, builds the tabs and the two ContactFragment pages, then
 * requests the contacts. The reply fills both lists, gives each contact an initial from the pinyin
 * of its name, sorts them, records the first index of each initial, and hands each list with its
 * map to its fragment.
 */
package com.cybevio.teacher.Activity.MessageTab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.MainFragAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.ContactModel;
import com.cybevio.common.Model.TabEntity;
import com.cybevio.common.Utils.CharacterParser;
import com.cybevio.common.Utils.PinyinComparator;
import com.cybevio.teacher.Fragment.ContactFragment;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsActivity extends BaseActivity {
    /**
     * 27 keys: 26 capital letters plus "#" for names whose pinyin does not start with a letter;
     * every nameInitials value set below is one of these, so map lookups on them never return
     * null.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String[] mTitles = {"家长通讯录", "园内通讯录"};

    /**
     * Maps each entry of letters to the index of the first contact with that initial in the sorted
     * list, or -1 when none has it; for sorted initials A, A, C the map holds A=0, C=2 and -1 for
     * the rest.
     */
    HashMap<String, Integer> mParentNameInitials;
    HashMap<String, Integer> mTeacherNameInitials;
    ArrayList<ContactModel> mTeacherList;
    ArrayList<ContactModel> mParentList;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    PinyinComparator pinyinComparator;

    private List<Fragment> mFragList;
    private FragmentManager mFragmentManager;
    private ContactFragment mTeacherFrg;
    private ContactFragment mParentFrg;

    private MainFragAdapter mMainFragAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setCenterTitle("通讯录");

        ButterKnife.bind(this);

        pinyinComparator = new PinyinComparator();

        mTeacherList = new ArrayList<>();
        mParentList = new ArrayList<>();

        mParentNameInitials = new HashMap<>();
        mTeacherNameInitials = new HashMap<>();

        for (int i = 0; i < letters.length; i++) {
            mParentNameInitials.put(letters[i], -1);
            mTeacherNameInitials.put(letters[i], -1);
        }

        characterParser = CharacterParser.getInstance();
        TabInit();
        ViewPagerInit();

        getContactList();
    }

    private void TabInit() {
        // Tab order follows mTitles and must match the page order set in ViewPagerInit, since tabs
        // and pages are matched by position.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager only when it shows another page; the pager listener then sets
                // the tab, keeping both in step.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void ViewPagerInit() {
        mFragList = new ArrayList<Fragment>();
        mFragmentManager = getSupportFragmentManager();
        mTeacherFrg = new ContactFragment();
        mParentFrg = new ContactFragment();

        // The parent list is page 0 and the staff list page 1, matching the order of mTitles.
        mFragList.add(mParentFrg);
        mFragList.add(mTeacherFrg);

        mMainFragAdapter = new MainFragAdapter(mFragmentManager, mFragList);
        mViewPager.setAdapter(mMainFragAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator to the page reached by swiping.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getContactList() {

        // The request map is built with getLogoutData from the user id and session id.
        Map<String, String> data = MddApiData.getInstance().getLogoutData(Teacher.getInstance(this).userId,
                Teacher.getInstance(this).sessionId);
        MddHttpTool.getInstance().GetContactList(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Both lists are cleared first so a reply does not append to contacts from an
                // earlier one.
                mTeacherList.clear();
                mParentList.clear();
                JsonArray teacher = data.get("data").getAsJsonObject().get("teacherList").getAsJsonArray();
                JsonArray parent = data.get("data").getAsJsonObject().get("parentsList").getAsJsonArray();
                ContactModel contact;
                String pinyin;
                String sortString;
                for (int i = 0; i < teacher.size(); i++) {
                    contact = new Gson().fromJson(teacher.get(i).getAsJsonObject(), ContactModel.class);
                    pinyin = characterParser.getSelling(contact.name);
                    // Takes the first pinyin character upper-cased; a pinyin starting "zh" gives
                    // "Z", while one starting with a digit gives a non-letter that is filed under
                    // "#".
                    sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        contact.nameInitials = sortString.toUpperCase();
                    } else {
                        contact.nameInitials = "#";
                    }
                    mTeacherList.add(contact);
                }

                for (int i = 0; i < parent.size(); i++) {
                    contact = new Gson().fromJson(parent.get(i).getAsJsonObject(), ContactModel.class);
                    pinyin = characterParser.getSelling(contact.name);
                    sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        contact.nameInitials = sortString.toUpperCase();
                    } else {
                        contact.nameInitials = "#";
                    }
                    mParentList.add(contact);
                }

                // Sorting must come before the first-index passes below, because the indices
                // stored there are positions in the sorted lists.
                Collections.sort(mParentList, pinyinComparator);// 根据a-z进行排序
                Collections.sort(mTeacherList, pinyinComparator);// 根据a-z进行排序

                for (int i = 0; i < mParentList.size(); i++) {
                    contact = mParentList.get(i);
                    // Keeps only the first index per initial: a later contact with the same
                    // initial finds a value other than -1 and is skipped, which gives a section
                    // start only if the comparator places equal initials next to each other.
                    if (mParentNameInitials.get(contact.nameInitials) == -1) {
                        mParentNameInitials.put(contact.nameInitials, i);
                    }
                }

                for (int i = 0; i < mTeacherList.size(); i++) {
                    contact = mTeacherList.get(i);
                    if (mTeacherNameInitials.get(contact.nameInitials) == -1) {
                        mTeacherNameInitials.put(contact.nameInitials, i);
                    }
                }

                // Each fragment receives its own list and map; the staff data goes to mTeacherFrg
                // on page 1.
                mTeacherFrg.setDatas(mTeacherList, mTeacherNameInitials);
                mParentFrg.setDatas(mParentList, mParentNameInitials);
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
            }
        });
    }
}
