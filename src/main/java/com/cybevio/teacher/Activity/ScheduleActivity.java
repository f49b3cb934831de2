/*
 * Draws a Monday-to-Friday timetable as coloured text cells built at run time. onCreate requests
 * the schedule. The success callback parses each Course, gives every new course name the next
 * background from a seven-entry palette, sorts courses into per-day lists by weeks 1 to 5, and
 * records the longest day's course count. DrawSchedule sizes cells from the measured container
 * views, draws numbered column headers, then fills each day row. Each row merges adjacent periods
 * with the same name into one wider cell. Tapping a cell toggles between the course name and its
 * start and end times.
 */
package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.Course;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleActivity extends BaseActivity {

    @BindView(R.id.course_line)
    LinearLayout mCourseLayout;

    @BindView(R.id.index_line)
    LinearLayout mCourseIndex;

    /**
     * Row index 0 to 4 is Monday to Friday; DrawEveryDay's pos argument selects from this list.
     */
    @BindViews({R.id.Mon_line, R.id.Tues_line, R.id.Wed_line, R.id.Thur_line, R.id.Fri_line})
    List<LinearLayout> mCourseLines;

    private ArrayList<Course> mMonData, mTuesData, mWedData, mThurData, mFriData;

    /**
     * mMaxCourseNum is the largest number of courses on any one day, with a minimum of 1. It sets
     * how many equal-width columns every row and the header share.
     */
    int mCourseWidth, mCourseHeight, mMaxCourseNum;

    int mTotalWidth, mTotalHeight;

    /**
     * Seven backgrounds: indexes 0 to 6 are handed out in turn to course names as they first
     * appear.
     */
    int[] mDrawable = new int[]{R.drawable.shape_bg_blue, R.drawable.shape_bg_yellow, R.drawable.shape_bg_green,
            R.drawable.shape_bg_red, R.drawable.shape_bg_cyan, R.drawable.shape_bg_cyan_purple, R.drawable.shape_bg_pink};

    int mColorUsed = 0;
    /**
     * Maps a course name to its background, so every period of the same course has the same colour
     * on every day.
     */
    HashMap<String, Integer> mCourseDrawable = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        setCenterTitle("课表");
        ButterKnife.bind(this);

        mMonData = new ArrayList<>();
        mTuesData = new ArrayList<>();
        mWedData = new ArrayList<>();
        mThurData = new ArrayList<>();
        mFriData = new ArrayList<>();

        GetSchedule();
    }

    private void GetSchedule() {
        Map<String, String> map = MddApiData.getInstance().getScheduleData(Teacher.getInstance(this).userId,
                Teacher.getInstance(this).sessionId);
        MddHttpTool.getInstance().GetSchedule(map).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject response) {
                JsonArray courseList = response.get("data").getAsJsonArray();
                for (int i = 0; i < courseList.size(); i++) {
                    Course course = new Gson().fromJson(courseList.get(i).getAsJsonObject(), Course.class);
                    // Every parsed course starts as one slot wide and showing its name;
                    // DrawEveryDay raises count when it merges neighbours.
                    course.count = 1;
                    course.isTime = false;

                    // Only a name not yet in the map takes a colour. The index then advances 0, 1,
                    // …, 6 and after 6 goes back to 0, so the eighth distinct course reuses the
                    // first colour.
                    if (mCourseDrawable.get(course.name) == null) {
                        mCourseDrawable.put(course.name, mDrawable[mColorUsed]);
                        mColorUsed = mColorUsed >= 6 ? mColorUsed - 6 : mColorUsed + 1;
                    }

                    // weeks values 1 to 5 pick Monday to Friday; courses with any other value are
                    // kept out of every row.
                    switch (course.weeks) {
                        case 1:
                            mMonData.add(course);
                            break;
                        case 2:
                            mTuesData.add(course);
                            break;
                        case 3:
                            mWedData.add(course);
                            break;
                        case 4:
                            mThurData.add(course);
                            break;
                        case 5:
                            mFriData.add(course);
                            break;
                    }
                }

                mMaxCourseNum = mMonData.size();
                if (mMaxCourseNum < mTuesData.size()) {
                    mMaxCourseNum = mTuesData.size();
                }
                if (mMaxCourseNum < mWedData.size()) {
                    mMaxCourseNum = mWedData.size();
                }
                if (mMaxCourseNum < mThurData.size()) {
                    mMaxCourseNum = mThurData.size();
                }
                if (mMaxCourseNum < mFriData.size()) {
                    mMaxCourseNum = mFriData.size();
                }
                // Keeps the column count at least 1, so an empty schedule still divides widths by
                // a non-zero number in DrawSchedule and DrawIndex.
                if (mMaxCourseNum == 0) mMaxCourseNum = 1;

                DrawSchedule();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    private void DrawSchedule() {
        // Sizes come from the containers' current on-screen bounds less 10dp, so this depends on
        // layout having happened before the response arrives.
        mTotalWidth = mCourseIndex.getRight() - mCourseIndex.getLeft() - CommonTools.dip2px(this, 10);
        mTotalHeight = mCourseLayout.getBottom() - mCourseLayout.getTop() - CommonTools.dip2px(this, 10);

        // Splits the width into mMaxCourseNum columns with 5dp gaps between them. For example,
        // 300px wide, 3 columns and a 10px gap give (300 - 2*10) / 3 = 93px.
        mCourseWidth = (mTotalWidth - (mMaxCourseNum - 1) * CommonTools.dip2px(this, 5)) / mMaxCourseNum;
        // Five day rows share the height with four 5dp gaps between them.
        mCourseHeight = (mTotalHeight - CommonTools.dip2px(this, 5) * 4) / 5;

        DrawIndex();
        DrawEveryDay(mMonData, 0);
        DrawEveryDay(mTuesData, 1);
        DrawEveryDay(mWedData, 2);
        DrawEveryDay(mThurData, 3);
        DrawEveryDay(mFriData, 4);
    }

    /**
     * Turns 1 to 9 into the matching Chinese numeral for the column headers. Any other input,
     * including 0 or 10 and above, gives an empty string.
     */
    public static String GetCH(int input) {
        String numeral = "";
        switch (input) {
            case 1:
                numeral = "一";
                break;
            case 2:
                numeral = "二";
                break;
            case 3:
                numeral = "三";
                break;
            case 4:
                numeral = "四";
                break;
            case 5:
                numeral = "五";
                break;
            case 6:
                numeral = "六";
                break;
            case 7:
                numeral = "七";
                break;
            case 8:
                numeral = "八";
                break;
            case 9:
                numeral = "九";
                break;
        }
        return numeral;
    }

    /**
     * Adds one header label per column, numbered from 1, using the same width formula as the
     * course cells so headers line up with slots. The height is the header container's own height
     * less 10dp.
     */
    private void DrawIndex() {
        int width = mCourseIndex.getRight() - mCourseIndex.getLeft() - CommonTools.dip2px(this, 10);
        width = (width - (mMaxCourseNum - 1) * CommonTools.dip2px(this, 5)) / mMaxCourseNum;
        int height = mCourseIndex.getBottom() - mCourseIndex.getTop() - CommonTools.dip2px(this, 10);

        for (int i = 0; i < mMaxCourseNum; i++) {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            if (i != 0) {
                lp.leftMargin = CommonTools.dip2px(this, 5);
            }
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setText((String.format(getResources().getString(R.string.course_index), GetCH(i + 1))));

            mCourseIndex.addView(tv);
        }
    }

    private void DrawEveryDay(ArrayList<Course> data, int pos) {
        // Orders the day's courses by title so that periods of the same course become neighbours
        // before merging.
        Collections.sort(data, new SortByTitle());

        // Merge consecutive periods of the same course into one cell
        ArrayList<Course> new_list = new ArrayList<>();
        // Adjacent entries with equal names collapse into the first one, whose count grows while i
        // skips the absorbed entries. For example, sorted names A, A, B become A with count 2,
        // then B with count 1.
        for (int i = 0; i < data.size(); i++) {
            Course course = data.get(i);

            if (i < data.size() - 1) {
                while (i < data.size() - 1 && course.name.equals(data.get(i + 1).name)) {
                    i++;
                    course.count = course.count + 1;
                }
            }
            new_list.add(course);
        }

        for (int i = 0; i < new_list.size(); i++) {

            final Course course = new_list.get(i);

            // A merged cell spans its slots plus the gaps between them; count 2 gives 2 *
            // mCourseWidth + 5dp.
            int width = mCourseWidth * course.count + CommonTools.dip2px(this, 5) * (course.count - 1);

            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, mCourseHeight);
            if (i != 0) {
                lp.leftMargin = CommonTools.dip2px(this, 5);
            }
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);

            tv.setText(course.name);
            tv.setTextColor(getResources().getColor(R.color.white));
            // The lookup always finds a background, because the success handler added every parsed
            // course name to the map.
            tv.setBackgroundResource(mCourseDrawable.get(course.name));
            // The listener captures this merged Course and flips its isTime flag on each tap. The
            // time view shows the first five characters of beginTime and endTime on separate lines
            // joined by "~".
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (course.isTime) {
                        ((TextView) v).setText(course.name);
                        course.isTime = false;
                    } else {
                        ((TextView) v).setText(course.beginTime.substring(0, 5) + "\n~\n" + course.endTime.substring(0, 5));
                        course.isTime = true;
                    }
                }
            });
            mCourseLines.get(pos).addView(tv);
        }
    }

    /**
     * Sorts by ascending title. It returns 1 when the first title is larger and -1 otherwise,
     * including when the titles are equal.
     */
    class SortByTitle implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Course s1 = (Course) o1;
            Course s2 = (Course) o2;
            return (s1.title > s2.title) ? 1 : -1;
        }

    }
}
