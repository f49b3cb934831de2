/*
 * Shows the signed-in teacher's attendance figures for one month. On creation it builds a bottom
 * month picker, labels the date field with the current month, fills in name and photo from the
 * Teacher singleton, and requests that month's data. A confirmed pick calls getPickCount again for
 * the chosen month. getPickCount parses the response into mPickCountModel, then fills one
 * ExpandView list and one count label for each of five categories. mExpandList and mCountTextList
 * share one index order (attendance, rest, late, early, leave), and ItemOnClick, ExpandToggle and
 * the success handler all rely on it.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.TextAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Model.TimeInSelect;
import com.cybevio.common.Views.ExpandView;
import com.cybevio.common.Views.NoScrollListView;
import com.cybevio.common.Views.TimeSelectPopWindow;
import com.cybevio.teacher.Model.PickUpCountModel;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 老师的考勤统计
 */

public class TeacherAttenCountActivity extends BaseActivity {

    @BindView(R.id.select_data)
    TextView mSelectDate;


    /**
     * The order of these five ids fixes what indexes 0 to 4 mean for ItemOnClick, ExpandToggle and
     * getPickCount, so reordering them means changing all three.
     */
    @BindViews({R.id.attendance_ex, R.id.rest_ex, R.id.late_ex, R.id.early_ex, R.id.ask_leave_ex})
    List<ExpandView> mExpandList;

    /**
     * Uses the same index order as mExpandList: label i shows the size of the list loaded into
     * panel i.
     */
    @BindViews({R.id.work_num, R.id.rest_num, R.id.late_num, R.id.early_num, R.id.ask_leave_num})
    List<TextView> mCountTextList;

    @BindView(R.id.user_icon)
    CircleImageView mTeacherIcon;

    @BindView(R.id.user_name)
    TextView mTeacherName;

    /**
     * Created once in InitTimeSelect; DateSelect assumes it is already non-null, so InitTimeSelect
     * must run before the date field can be tapped.
     */
    private TimeSelectPopWindow mTimeSelect;  //时间选择器

    /**
     * Null until the first successful response and replaced on each later one; the panel init
     * callbacks read this field rather than a captured copy, so they use whichever model is
     * current when they run.
     */
    PickUpCountModel mPickCountModel;  //老师考勤统计模型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_atten_count);
        setCenterTitle("教师考勤统计");
        // Binding must come before any bound field is touched; the setText calls below would
        // otherwise hit null views.
        ButterKnife.bind(this);
        //初始化时间时
        mSelectDate.setText(InitTimeSelect());
        mTeacherName.setText(Teacher.getInstance(this).realname);

        // The photo is loaded only when the singleton has one; otherwise the icon the layout
        // defines stays.
        if (!(Teacher.getInstance(this).photo == null)) {
            CommonTools.ImgPcsLoad(this, Teacher.getInstance(this).photo, mTeacherIcon);
        }

        // Reads back the label just set, so the first query month is the picker's end month, the
        // one current when the screen opened.
        getPickCount(mSelectDate.getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.teacher_atten_title, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the two handled here go to the base class, and its result is returned.
        boolean handled = true;
        if (item.getItemId() == R.id.leave) {
            Intent i = new Intent(this, ApplyLeaveActivity.class);
            startActivity(i);

        } else if (item.getItemId() == R.id.leave_manage) {
            Intent i = new Intent(this, TeacherAttenActivity.class);
            startActivity(i);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * All six clickable views route here: the date field opens the picker, and each row passes its
     * panel index, matching the order of mExpandList.
     */
    @OnClick({R.id.select_data, R.id.attendance_days_rel, R.id.rest_days_rel, R.id.late_days_rel, R.id.early_days_rel, R.id.ask_leave_rel})
    public void ItemOnClick(View view) {
        switch (view.getId()) {
            case R.id.select_data:
                DateSelect();
                break;
            case R.id.attendance_days_rel:
                ExpandToggle(view, 0);
                break;
            case R.id.rest_days_rel:
                ExpandToggle(view, 1);
                break;
            case R.id.late_days_rel:
                ExpandToggle(view, 2);
                break;
            case R.id.early_days_rel:
                ExpandToggle(view, 3);
                break;
            case R.id.ask_leave_rel:
                ExpandToggle(view, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Expects view to be a ViewGroup whose child at index 2 is the arrow ImageView, and any other
     * layout throws ClassCastException. The arrow turns to 90 degrees when the panel collapses and
     * to 270 when it expands.
     */
    public void ExpandToggle(View view, int pos) {
        ViewGroup vgp = (ViewGroup) view;
        ExpandView ex = mExpandList.get(pos);
        if (ex.isExpand()) {
            ex.collapse();
            ((ImageView) vgp.getChildAt(2)).setRotation(90);
        } else {
            ex.expand();
            ((ImageView) vgp.getChildAt(2)).setRotation(270);
        }
    }

    /**
     * 初始化时间选择器
     */
    public String InitTimeSelect() {
        // The format produces the bound strings for the picker, and the zone is pinned to GMT+08
        // so the bounds and the returned month don't depend on the device's zone setting.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        // 起始时间：2017-01-01 00:00 (GMT+8)
        Date startDate = new Date(1483200000000L);
        // The end bound is taken once when the picker is built and is not advanced while the
        // screen stays open.
        Date endDate = new Date(System.currentTimeMillis());
        String selectorStartTime = formatter.format(startDate);
        String selectorEndTime = formatter.format(endDate);
        // Kept in a local so its year and month can also form the return value.
        TimeInSelect end_tis = new TimeInSelect(selectorEndTime);
        mTimeSelect = new TimeSelectPopWindow(TeacherAttenCountActivity.this, new TimeInSelect(selectorStartTime), end_tis, 3, new TimeSelectPopWindow.SelectFinishListener() {
            @Override
            public void confirmListen(boolean back, TimeInSelect date) {
                // Only a confirmed pick (back == true) reloads; otherwise the shown month and
                // counts stay as they were.
                if (back) {
                    // The label takes the new month only with its counts, so label and data stay
                    // in step even when the request fails.
                    getPickCount(date.year + "-" + date.month);
                }
            }
        });
        // Joins year and month with a hyphen, the same form confirmListen passes to getPickCount,
        // so the label has one format on both paths.
        return end_tis.year + "-" + end_tis.month;
    }

    private void DateSelect() {
        // Shows the picker anchored at the bottom centre of the main_view container.
        mTimeSelect.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 获取老师考勤统计
     */
    private void getPickCount(final String date) {

        // The request carries the user id and session id from the Teacher singleton plus the month
        // string exactly as given.
        Map<String, String> data = MddApiData.getInstance().getPickUpCountData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, date);

        MddHttpTool.getInstance().GetPickUpCount(data).enqueue(new MddCallback<JsonObject>(TeacherAttenCountActivity.this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Throws if the response has no "data" object. The model is replaced before any
                // view changes, so all five sections show the same response.
                mPickCountModel = new Gson().fromJson(data.get("data").getAsJsonObject(), PickUpCountModel.class);
                // Set after parsing, so a parse exception leaves the previous label in place.
                mSelectDate.setText(date);
                //上班打卡数据解析
                if (mPickCountModel.onworkList == null) {
                    mPickCountModel.onworkList = new ArrayList<>();
                }
                // Each panel's content is rebuilt on every successful load: the init callback
                // inflates layout_expand and puts a TextAdapter over the matching list, and all
                // five panels pass the same 8.
                mExpandList.get(0).setContentView(new ExpandView.LayoutInitListener() {
                    @Override
                    public View init(View view) {
                        View view_text = LayoutInflater.from(TeacherAttenCountActivity.this).inflate(R.layout.layout_expand, null);
                        NoScrollListView list = (NoScrollListView) view_text.findViewById(R.id.expanded_listview);
                        list.setAdapter(new TextAdapter(TeacherAttenCountActivity.this, mPickCountModel.onworkList));
                        return view_text;
                    }
                }, 8);
                // The count is the list length with a day suffix for attendance and rest, and a
                // times suffix for late, early and leave.
                mCountTextList.get(0).setText(mPickCountModel.onworkList.size() + "天");

                //休息数据解析
                if (mPickCountModel.offworkList == null) {
                    mPickCountModel.offworkList = new ArrayList<>();
                }
                mExpandList.get(1).setContentView(new ExpandView.LayoutInitListener() {
                    @Override
                    public View init(View view) {
                        View view_text = LayoutInflater.from(TeacherAttenCountActivity.this).inflate(R.layout.layout_expand, null);
                        NoScrollListView list = (NoScrollListView) view_text.findViewById(R.id.expanded_listview);
                        list.setAdapter(new TextAdapter(TeacherAttenCountActivity.this, mPickCountModel.offworkList));
                        return view_text;
                    }
                }, 8);
                mCountTextList.get(1).setText(mPickCountModel.offworkList.size() + "天");
                //迟到数据解析
                if (mPickCountModel.lateList == null) {
                    mPickCountModel.lateList = new ArrayList<>();
                }
                mExpandList.get(2).setContentView(new ExpandView.LayoutInitListener() {
                    @Override
                    public View init(View view) {
                        View view_text = LayoutInflater.from(TeacherAttenCountActivity.this).inflate(R.layout.layout_expand, null);
                        NoScrollListView list = (NoScrollListView) view_text.findViewById(R.id.expanded_listview);
                        list.setAdapter(new TextAdapter(TeacherAttenCountActivity.this, mPickCountModel.lateList));
                        return view_text;
                    }
                }, 8);
                mCountTextList.get(2).setText(mPickCountModel.lateList.size() + "次");

                //早退数据解析
                if (mPickCountModel.earlyList == null) {
                    mPickCountModel.earlyList = new ArrayList<>();
                }
                mExpandList.get(3).setContentView(new ExpandView.LayoutInitListener() {
                    @Override
                    public View init(View view) {
                        View view_text = LayoutInflater.from(TeacherAttenCountActivity.this).inflate(R.layout.layout_expand, null);
                        NoScrollListView list = (NoScrollListView) view_text.findViewById(R.id.expanded_listview);
                        list.setAdapter(new TextAdapter(TeacherAttenCountActivity.this, mPickCountModel.earlyList));
                        return view_text;
                    }
                }, 8);
                mCountTextList.get(3).setText(mPickCountModel.earlyList.size() + "次");

                //请假数据解析
                if (mPickCountModel.leaveList == null) {
                    mPickCountModel.leaveList = new ArrayList<>();
                }
                mExpandList.get(4).setContentView(new ExpandView.LayoutInitListener() {
                    @Override
                    public View init(View view) {
                        View view_text = LayoutInflater.from(TeacherAttenCountActivity.this).inflate(R.layout.layout_expand, null);
                        NoScrollListView list = (NoScrollListView) view_text.findViewById(R.id.expanded_listview);
                        list.setAdapter(new TextAdapter(TeacherAttenCountActivity.this, mPickCountModel.leaveList));
                        return view_text;
                    }
                }, 8);
                mCountTextList.get(4).setText(mPickCountModel.leaveList.size() + "次");

            }

            // On this kind of failure nothing is updated, so the previous month's label, counts
            // and lists stay on screen.
            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

}
