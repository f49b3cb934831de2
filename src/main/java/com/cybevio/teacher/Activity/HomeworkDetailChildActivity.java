/*
 * Shows one child's submission for a homework and lets the teacher grade it with one to five
 * flowers and a comment. onCreate reads the id, status, title and child name from the intent and
 * draws a first pass with them. It then fetches the full record, which fills in content, images,
 * status and any earlier evaluation, and runs the same Init methods again. The shared status field
 * decides whether the comment box, submit button and flower taps are active. scoreNum carries the
 * chosen flower count into CorrectHomework.
 */
package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.PhotoShowAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Views.NoScrollGridView;
import com.cybevio.teacher.Model.HomeworkCorrectModel;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 某孩子的作业
 */

public class HomeworkDetailChildActivity extends BaseActivity {


    /**
     * Sent both when fetching the record and when submitting the grade.
     */
    private String id;//作业id

    /**
     * Built over the same list object as mChildSubmitImgs, so adding to that list and then calling
     * notifyDataSetChanged updates the grid.
     */
    private PhotoShowAdapter mChildAdapter;

    private String title = "";
    private String content = "";
    private String childName = "";
    private String childContent = "";
    /**
     * Compared as a string in InitCorrect and in the flower click handler, and replaced by the
     * server's value after the fetch.
     */
    private String status;//0:未提交  1:未批改可批改  2:已批改
    private String teacherEval = "";//老师评语
    /**
     * Ranges from 1 to 5 as set by EvalHomework (pos + 1), and is sent as a string when grading;
     * it starts at 5 so an untouched rating submits full marks.
     */
    private int scoreNum=5;//评分

    /**
     * Filled from the server's '|'-separated img string; mChildSubmitImgs below is filled the same
     * way from taskImg.
     */
    private ArrayList<String> mHomeworkImgs;//作业图片
    private ArrayList<String> mChildSubmitImgs;//孩子提交的图片

    @BindView(R.id.homework_imgs)
    NoScrollGridView mHomeworkImgsList;

    @BindView(R.id.child_submit_imgs)
    NoScrollGridView mChildSubmitImgsList;

    @BindView(R.id.teacher_eval)
    EditText mTeacherEvals;

    @BindView(R.id.submit)
    Button mSubmit;


    @BindViews({R.id.homework_title,R.id.homework_content})
    List<TextView> mHomeWorkTexts;

    @BindViews({R.id.child_name,R.id.child_content})
    List<TextView> mChildTexts;

    /**
     * The order flower1 to flower5 maps list index 0 to 4 onto scores 1 to 5.
     */
    @BindViews({R.id.flower1,R.id.flower2,R.id.flower3,R.id.flower4,R.id.flower5})
    List<ImageView> mFlowers;

    private PhotoShowAdapter mHomeworkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_child_detail);
        setCenterTitle("作业详情");
        ButterKnife.bind(this);

        // content and childContent are not passed in, so they stay empty until the fetch returns.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
            status = b.getString("status");
            title = b.getString("title");
            childName = b.getString("childName");
        }
        // The lists must exist before the adapters, which are handed these same list instances.
        mHomeworkImgs = new ArrayList<>();
        mChildSubmitImgs = new ArrayList<>();
        mHomeworkAdapter = new PhotoShowAdapter(this, mHomeworkImgs);
        mChildAdapter = new PhotoShowAdapter(this, mChildSubmitImgs);

        mChildSubmitImgsList.setAdapter(mChildAdapter);
        mHomeworkImgsList.setAdapter(mHomeworkAdapter);

        // First render from the extras alone; both image lists are still empty here, so both grids
        // start hidden.
        InitHomeworkInfo();

        InitChildInfo();

        InitCorrect();

        InitEval();


        // Runs asynchronously, and its success callback repeats the Init calls with the server
        // data.
        getHomeworkInfo();
    }


    //作业信息
    private void InitHomeworkInfo() {
        // Index 0 is the title view and index 1 the content view, following the @BindViews order.
        mHomeWorkTexts.get(0).setText(title);
        mHomeWorkTexts.get(1).setText(content);
        mHomeworkAdapter.notifyDataSetChanged();
        // GONE removes an empty grid from the layout instead of leaving blank space.
        if (mHomeworkImgs.size() == 0) {
            mHomeworkImgsList.setVisibility(View.GONE);
        } else {
            mHomeworkImgsList.setVisibility(View.VISIBLE);
        }
    }

    //孩子信息
    private void InitChildInfo() {
        mChildTexts.get(0).setText(childName);
        mChildTexts.get(1).setText(childContent);
        mChildAdapter.notifyDataSetChanged();
        if (mChildSubmitImgs.size() == 0) {
            mChildSubmitImgsList.setVisibility(View.GONE);
        } else {
            mChildSubmitImgsList.setVisibility(View.VISIBLE);
        }
    }

    //批改信息
    private void InitCorrect() {

        // "1" makes the comment editable and shows submit. "0" shows a fixed notice and returns
        // early so teacherEval does not overwrite it. Any other value, such as "2", shows the
        // stored evaluation read-only.
        if (status.equals("1")) {
            mTeacherEvals.setEnabled(true);
            mSubmit.setVisibility(View.VISIBLE);
        } else if (status.equals("0")) {
            mTeacherEvals.setEnabled(false);
            mSubmit.setVisibility(View.GONE);
            mTeacherEvals.setText("作业还未提交，不能评价");
            return;
        } else {
            mTeacherEvals.setEnabled(false);
            mSubmit.setVisibility(View.GONE);
        }
        // Reached for every status except "0".
        mTeacherEvals.setText(teacherEval);

    }

    //评价
    private void InitEval() {


        for (int i = 0; i < mFlowers.size(); i++) {
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int pos = i;
            mFlowers.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // status is read at tap time, so once the fetch reports "2" (graded), taps no
                    // longer change the rating.
                    if (!status.equals("2")) {
                        EvalHomework(pos);
                    }
                }
            });
        }
    }

    /**
     * Turns a flower index into a score. For example, pos 2 gives scoreNum 3, so flowers 0 to 2
     * show filled and 3 to 4 show empty. A negative pos, such as evalStar 0 giving -1, still sets
     * scoreNum (here to 0) but leaves the images unchanged.
     */
    private void EvalHomework(int pos) {
        scoreNum = pos + 1;
        for (int i = 0; i < mFlowers.size(); i++) {
            if (pos >= 0) {
                if (i < scoreNum) {
                    mFlowers.get(i).setImageResource(R.mipmap.flower);
                } else {
                    mFlowers.get(i).setImageResource(R.mipmap.flower_no);
                }
            }
        }
    }

    /**
     * 获取某个作业信息
     */
    private void getHomeworkInfo() {
        Map<String, String> data = MddApiData.getInstance().getHomeworkInfoData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, id);
        MddHttpTool.getInstance(this).GetHomeworkInfo(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Expects the record as an object under "data".
                JsonObject jsb = data.get("data").getAsJsonObject();
                HomeworkCorrectModel hcm = new Gson().fromJson(jsb, HomeworkCorrectModel.class);

                content = hcm.content;
                childContent = hcm.taskContent;
                teacherEval = hcm.eval;
                status = hcm.status;
                if (hcm.img != null) {
                    // Splits on a literal pipe (escaped because split takes a regex) and skips
                    // empty pieces. For example, "a.jpg||b.jpg|" adds two images.
                    String[] imgs = hcm.img.split("\\|");
                    for (int i = 0; i < imgs.length; i++) {
                        if (!imgs[i].equals("")) {
                            mHomeworkImgs.add(imgs[i]);
                        }
                    }
                }
                if (hcm.taskImg != null) {
                    String[] imgs = hcm.taskImg.split("\\|");
                    for (int i = 0; i < imgs.length; i++) {
                        if (!imgs[i].equals("")) {
                            mChildSubmitImgs.add(imgs[i]);
                        }
                    }
                }

                // InitCorrect must run after status is updated above, so the controls match the
                // server state.
                InitHomeworkInfo();
                InitChildInfo();
                InitCorrect();
                // A graded homework shows the stored star count. Otherwise the display and
                // scoreNum reset to all five flowers.
                if (hcm.status.equals("2")) {
                    EvalHomework(hcm.evalStar - 1);
                } else {
                    EvalHomework(4);
                }
            }

            // Left empty, so on failure the page keeps showing only the values from the extras.
            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
            }
        });
    }


    /**
     * 批改作业
     */
    @OnClick(R.id.submit)
    public void CorrectHomework() {
        String eval = mTeacherEvals.getText().toString().trim();
        // A blank comment is replaced with the default "已阅" before sending.
        if ("".equals(eval)) {
            eval = "已阅";
        }
        Map<String, String> data = MddApiData.getInstance().getCorrectHomeworkData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, id, scoreNum + "", eval);
        MddHttpTool.getInstance(this).GetCorrectHomework(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                Toast.makeText(HomeworkDetailChildActivity.this, "批改完成", Toast.LENGTH_SHORT).show();
                // Closes the page only after the server confirms the grade.
                finish();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
            }
        });

    }
}
