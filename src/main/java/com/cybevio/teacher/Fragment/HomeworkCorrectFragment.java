/*
 * Shows one page of homework-correction items at a time, filtered by type, with pull-to-refresh,
 * loading more at the bottom of the list, and a tap that opens HomeworkDetailChildActivity.
 * getHomeworkList uses the same cursor scheme as the feed: "0" restarts, "-1" ends paging, and the
 * updating flag prevents overlapping requests. onCreateView does not load data; the first page
 * comes from InitList or a pull-down.
 */
package com.cybevio.teacher.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.Activity.HomeworkDetailChildActivity;
import com.cybevio.teacher.Adapter.HomeworkCorrectAdapter;
import com.cybevio.teacher.Model.HomeworkCorrectModel;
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

public class HomeworkCorrectFragment extends Fragment {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.refresh)
    MddPtrFrameLayout mRefresh;

    private HomeworkCorrectAdapter mAdapter;
    boolean updating = false;
    /**
     * "0" requests the first page; the server returns "-1" when no pages remain.
     */
    String nextStartId = "0";
    /**
     * Created with the fragment and shared with mAdapter, so items survive a recreated view and
     * InitList can see they are already loaded.
     */
    ArrayList<HomeworkCorrectModel> mHomeworkList = new ArrayList<>();
    /**
     * Sent as the list filter. The one-argument constructor also keeps it in the arguments, so a
     * fragment the system rebuilds through the no-argument constructor gets it back in onCreate.
     */
    private int type;

    public HomeworkCorrectFragment() {
    }

    @SuppressLint("ValidFragment")
    public HomeworkCorrectFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores type from the arguments set by the one-argument constructor.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_correct, container, false);
        ButterKnife.bind(this, view);
        mAdapter = new HomeworkCorrectAdapter(getActivity(), mHomeworkList);
        mListView.setAdapter(mAdapter);
        //刷新
        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 默认实现，根据实际情况做改动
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
                // position is used directly as an index into mHomeworkList.
                HomeworkCorrectModel hcm = mHomeworkList.get(position);
                Intent i = new Intent(getActivity(), HomeworkDetailChildActivity.class);
                i.putExtra("id", hcm.id);
                i.putExtra("status", hcm.status);
                i.putExtra("title", hcm.title);
                i.putExtra("childName", hcm.childName);
                startActivity(i);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same bottom-of-list check as the feed: the last item must be visible and its
                // bottom level with the list's bottom edge before the next page loads.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {// 说明滚动到底部
                    View lastVisibleItemView = mListView.getChildAt(mListView.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mListView.getHeight()) {
                        getHomeworkList(false);
                    }
                }
            }
        });
        return view;
    }

    /**
     * isClear resets the cursor and replaces the list when the response arrives; otherwise the
     * page is appended. Returns early while busy or when the cursor is "-1".
     */
    private void getHomeworkList(final boolean isClear) {
        if (updating) {
            return;
        }
        if (isClear) {
            nextStartId = "0";
        }
        if (nextStartId.equals("-1")) {
            return;
        }
        updating = true;
        Map<String, String> data = MddApiData.getInstance()
                .getHomeworkCorrectListData(Teacher.getInstance(getActivity()).userId,
                        Teacher.getInstance(getActivity()).sessionId, nextStartId, "" + type);
        MddHttpTool.getInstance().GetHomeworkCorrectList(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                mRefresh.refreshComplete();
                updating = false;
                if (isClear) {
                    mHomeworkList.clear();
                }
                // Expected response: items in data.homeworkList and a top-level nextStartId.
                JsonArray homeworkList = data.get("data").getAsJsonObject().get("homeworkList").getAsJsonArray();
                for (int i = 0; i < homeworkList.size(); i++) {
                    HomeworkCorrectModel hcm = new Gson().fromJson(homeworkList.get(i).getAsJsonObject(), HomeworkCorrectModel.class);
                    mHomeworkList.add(hcm);
                }
                nextStartId = data.get("nextStartId").getAsString();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                mRefresh.refreshComplete();
                updating = false;
            }
        });
    }

    /**
     * Loads only while the list is empty, so repeated calls do not reload. After a load that
     * returned no items, the next call tries again.
     */
    public void InitList() {
        if (mHomeworkList.size() == 0) {
            getHomeworkList(true);
        }
    }

}
