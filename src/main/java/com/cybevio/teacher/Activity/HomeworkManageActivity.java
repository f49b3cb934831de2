/*
 * Lists the teacher's homework page by page, with pull-to-refresh, load-more at the bottom of the
 * list, and a menu action to assign new homework. All loads go through getHomeworkList, which
 * shares the nextStartId cursor and the updating flag. A refresh resets the cursor to "0" and
 * replaces the rows in the callback. Load-more appends rows until the server returns "-1". Tapping
 * a row opens the detail screen with its id, title and creation time, and a successful return from
 * the assign screen triggers a refresh.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.Adapter.HomeworkManageAdapter;
import com.cybevio.teacher.Model.HomeworkModel;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Map;

public class HomeworkManageActivity extends BaseActivity {


    /**
     * Shared with mAdapter, which reads this list directly after each notifyDataSetChanged.
     */
    ArrayList<HomeworkModel> mHomework;
    @BindView(R.id.refresh)
    MddPtrFrameLayout mRefresh;

    @BindView(R.id.list_view)
    ListView mListView;

    HomeworkManageAdapter mAdapter;

    /**
     * Page cursor: "0" requests the first page, and "-1" from the server means there are no more
     * pages.
     */
    String nextStartId = "0";
    /**
     * Blocks overlapping requests, since onScroll can fire many times while one request is still
     * pending.
     */
    boolean updating = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call for the assign screen, so new
        // homework shows after a successful assignment.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getHomeworkList(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_manage);
        setCenterTitle("作业管理");
        ButterKnife.bind(this);

        mHomework = new ArrayList<>();

        mAdapter = new HomeworkManageAdapter(this, mHomework);

        mListView.setAdapter(mAdapter);

        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull gesture only when the list content is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHomeworkList(true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(HomeworkManageActivity.this, HomeworkDetailActivity.class);
                i.putExtra("id", mHomework.get(position).id);
                i.putExtra("title", mHomework.get(position).title);
                i.putExtra("createTime", mHomework.get(position).createTime);

                startActivity(i);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滑到列表末尾，且最后一个item的底部与列表底部对齐时加载更多
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleItemView = mListView.getChildAt(mListView.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mListView.getHeight()) {
                        getHomeworkList(false);
                    }
                }

            }
        });
        // Initial load of the first page.
        getHomeworkList(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.assignment_title, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.assignment) {

            Intent i = new Intent(this, AssignHomeworkActivity.class);

            this.startActivityForResult(i, 1);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * @param isClear 是否需要清空当前列表，刷新操作时true，加载更多为false
     */
    private void getHomeworkList(final boolean isClear) {
        // A refresh requested while a load is pending is dropped, not queued.
        if (updating) {
            return;
        }
        // Resetting the cursor lets a refresh reload even after the last page was reached.
        if (isClear) {
            nextStartId = "0";
        }
        // Load-more stops here once the server has signalled the end.
        if (nextStartId.equals("-1"))
            return;
        updating = true;
        Map<String, String> data = MddApiData.getInstance().getHomeworkListData(Teacher.getInstance(this).userId, Teacher.getInstance(this).sessionId, nextStartId);
        MddHttpTool.getInstance(this).GetHomeworkList(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {

                // Called after every successful response, including load-more, where it has no
                // visible effect.
                mRefresh.refreshComplete();
                updating = false;
                // Clearing inside the callback keeps the old rows on screen until the new page
                // arrives.
                if (isClear) {
                    mHomework.clear();
                }
                JsonArray homeworkList = data.get("data").getAsJsonArray();
                for (int i = 0; i < homeworkList.size(); i++) {
                    HomeworkModel homework = new Gson().fromJson(homeworkList.get(i).getAsJsonObject(), HomeworkModel.class);
                    mHomework.add(homework);
                }
                // The server's cursor for the next call, which may be "-1".
                nextStartId = data.get("nextStartId").getAsString();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // The flag is reset and the cursor left unchanged, so the next scroll or pull
                // retries the same page.
                mRefresh.refreshComplete();
                updating = false;
            }

        });

    }


}
