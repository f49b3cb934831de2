package com.cybevio.teacher.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.ClassNumAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Model.ClassNumModel;
import com.cybevio.common.Views.EditDialog;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 班级管理：班级公告和幼儿名单，点击公告发布新公告，点击幼儿修改学号
 */
public class ClassDetailActivity extends BaseActivity {

    TextView mNotice;
    ExpandableListView mClassList;

    ArrayList<ClassNumModel> mClassData;
    ClassNumAdapter mAdapter;

    EditDialog.Builder mEditBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        setCenterTitle("班级管理");

        mNotice = (TextView) findViewById(R.id.class_notice);
        mClassList = (ExpandableListView) findViewById(R.id.class_list);

        mClassData = new ArrayList<>();
        mAdapter = new ClassNumAdapter(this, mClassData);
        mClassList.setAdapter(mAdapter);

        mNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 班级信息加载之前不能发布
                if (mClassData.size() == 0) {
                    return;
                }
                showEditDialog("班级公告", "请输入新的公告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = MddApiData.getInstance().getEditClassData(Teacher.getInstance(ClassDetailActivity.this).userId,
                                Teacher.getInstance(ClassDetailActivity.this).sessionId, mClassData.get(0).id, mEditBuilder.getEditContent().trim());
                        MddHttpTool.getInstance().EditClass(map).enqueue(new EditCallback());
                    }
                });
            }
        });

        getClassDetail();
    }

    /**
     * 幼儿一行的点击（item_class_child_num 的 onClick）：修改学号
     */
    public void EditChildCode(View view) {
        long pos = mClassList.getExpandableListPosition(mClassList.getPositionForView(view));
        final ClassNumModel.ChildNumModel child = mAdapter.getChild(ExpandableListView.getPackedPositionGroup(pos),
                ExpandableListView.getPackedPositionChild(pos));
        showEditDialog("修改学号", child.chlidName + "的学号：" + child.code, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> map = MddApiData.getInstance().getEditStudentIdData(Teacher.getInstance(ClassDetailActivity.this).userId,
                        Teacher.getInstance(ClassDetailActivity.this).sessionId, child.id, mEditBuilder.getEditContent().trim());
                MddHttpTool.getInstance().EditStudentId(map).enqueue(new EditCallback());
            }
        });
    }

    /**
     * 输入框，确定后关闭并交给confirm，输入的内容从mEditBuilder读取
     */
    private void showEditDialog(String title, String message, final DialogInterface.OnClickListener confirm) {
        mEditBuilder = new EditDialog.Builder(this);
        mEditBuilder.setTitle(title).setMessage(message)
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        confirm.onClick(dialog, which);
                    }
                }).create().show();
    }

    /**
     * 修改成功后重新加载班级信息
     */
    class EditCallback extends MddCallback<JsonObject> {
        EditCallback() {
            super(ClassDetailActivity.this);
        }

        @Override
        public void onMddSuccess(JsonObject response) {
            Toast.makeText(ClassDetailActivity.this, R.string.edit_success, Toast.LENGTH_SHORT).show();
            getClassDetail();
        }

        @Override
        public void onMddEspecialFail(String errorCode, String errorMsg) {

        }
    }

    private void getClassDetail() {
        Map<String, String> map = MddApiData.getInstance().getClassDetailData(Teacher.getInstance(this).userId,
                Teacher.getInstance(this).sessionId);
        MddHttpTool.getInstance().GetClassDetail(map).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject response) {
                JsonObject data = response.get("data").getAsJsonObject();
                mClassData.clear();
                mClassData.add(new Gson().fromJson(data, ClassNumModel.class));
                mAdapter.notifyDataSetChanged();
                mClassList.expandGroup(0);

                mNotice.setText("班级公告：" + data.get("notice").getAsString());
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
