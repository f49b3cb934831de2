package com.cybevio.teacher.Activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.PhotoShowAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.HomeworkModel;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 布置的某个作业：内容、图片和全班的完成情况
 */
public class HomeworkDetailActivity extends BaseActivity {

    private String id;//作业id

    @BindView(R.id.photo_grid)
    GridView mPhotoView;

    //0标题 1时间 2内容 3总人数 4已提交 5已批改 6平均分
    @BindViews({R.id.title, R.id.time, R.id.content, R.id.total, R.id.submit, R.id.correct, R.id.avg})
    List<TextView> mTextList;

    private ArrayList<String> mImgs = new ArrayList<>();
    private PhotoShowAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        setCenterTitle("作业详情");
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        mTextList.get(0).setText(getIntent().getStringExtra("title"));
        mTextList.get(1).setText(CommonTools.TransformatTimestamp(getIntent().getStringExtra("createTime")));
        mAdapter = new PhotoShowAdapter(this, mImgs);
        mPhotoView.setAdapter(mAdapter);

        getHomeworkDetail();
    }

    private void getHomeworkDetail() {
        Map<String, String> data = MddApiData.getInstance().getHomeworkInfoData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, id);
        MddHttpTool.getInstance(this).GetHomeworkDetail(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                HomeworkModel hm = new Gson().fromJson(data.get("data").getAsJsonObject(), HomeworkModel.class);
                mTextList.get(2).setText(hm.content);
                mTextList.get(3).setText("总人数：" + hm.totalNum);
                mTextList.get(4).setText("已提交：" + hm.submitNum);
                mTextList.get(5).setText("已批改：" + hm.evalNum);
                mTextList.get(6).setText("平均小红花：" + hm.avgScore);
                if (hm.img != null) {
                    String[] imgs = hm.img.split("\\|");
                    for (int i = 0; i < imgs.length; i++) {
                        if (!imgs[i].equals("")) {
                            mImgs.add(imgs[i]);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
            }
        });
    }
}
