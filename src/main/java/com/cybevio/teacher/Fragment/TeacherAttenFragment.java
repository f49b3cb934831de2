/*
 * Lists teacher leave records of one type, with pull-to-refresh and load-more paging. getLeaveList
 * is the only loader. A refresh resets the cursor nextStartId to "0" and replaces
 * mTeacherLeaveList, while reaching the bottom of the list appends the next page. The nextStartId
 * in each reply becomes the new cursor, and "-1" stops further load-more calls. The updating flag
 * allows one request at a time, InitList starts the first load when the list is empty, and tapping
 * a row opens that leave record's detail screen.
 */
package com.cybevio.teacher.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.cybevio.teacher.Activity.TeacherLeaveDetailActivity;
import com.cybevio.teacher.Adapter.TeacherAttenAdapter;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.Model.TeacherAttenModel;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Map;

public class TeacherAttenFragment extends Fragment {
    private static final String TYPE_PARAM = "type";

    /**
     * Used when no arguments are present; newInstance stores the int type as a string, for example
     * 2 becomes "2".
     */
    private String mType = "1";
    @BindView(R.id.refresh)
    MddPtrFrameLayout mRefresh;
    @BindView(R.id.list_view)
    ListView mListView;

    private TeacherAttenAdapter mAdapter;
    /**
     * Paging cursor sent with each request: "0" asks for the first page, and "-1" means the server
     * has no more pages.
     */
    String nextStartId = "0";
    /**
     * Set before a request and cleared in both callbacks. While it is true, getLeaveList returns
     * at once, so repeated onScroll calls at the bottom send only one request.
     */
    boolean updating = false;
    /**
     * Shared with the adapter and indexed directly by row position in the click handler, so its
     * order must match what the list shows.
     */
    ArrayList<TeacherAttenModel> mTeacherLeaveList = new ArrayList<>();


    public TeacherAttenFragment() {
        // Required empty public constructor
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public static TeacherAttenFragment newInstance(int type) {
        TeacherAttenFragment fragment = new TeacherAttenFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_PARAM, type + "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mType = getArguments().getString(TYPE_PARAM);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_teacher_atten, container, false);
        ButterKnife.bind(this, view);


        mAdapter = new TeacherAttenAdapter(getActivity(), mTeacherLeaveList);
        mListView.setAdapter(mAdapter);

        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull starts only when the list is scrolled to its very top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getLeaveList(true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), TeacherLeaveDetailActivity.class);
                // The row position indexes mTeacherLeaveList directly because the adapter was
                // built on that list.
                i.putExtra("leave_id", mTeacherLeaveList.get(position).id);
                startActivity(i);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first 5 + visible 6 == total 11 means the last row is on screen.
                // For an empty list 0 + 0 == 0, but getChildAt(-1) returns null, so no load
                // starts.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleItemView = mListView.getChildAt(mListView.getChildCount() - 1);
                    // Loading starts only once the last row's bottom edge reaches the list's
                    // bottom edge, meaning that row is fully shown.
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mListView.getHeight()) {
                        getLeaveList(false);
                    }
                }
            }
        });
        InitList();
        return view;
    }



    //教师请假列表
    private void getLeaveList(boolean isClear){
        if(updating) return;
        // A refresh starts again from the first page, even after an earlier reply returned "-1".
        if(isClear) nextStartId = "0";
        if (!nextStartId.equals("-1")) {  //-1代表已经取完，最后一页了
            updating = true;
            Map<String, String> data = MddApiData.getInstance().getTeacherLeaveDataNew(
                    Teacher.getInstance(getActivity()).userId,
                    Teacher.getInstance(getActivity()).sessionId,
                    nextStartId, mType);
            // Logs the "status" entry of the request map built just above.
            Log.e("LEAVE_TYPE", "---"+data.get("status"));
            MddHttpTool.getInstance().GetTeacherLeaveListNew(data).enqueue(new MddCallback<JsonObject>(getActivity()){
                @Override
                public void onMddSuccess(JsonObject data) {
                    mRefresh.refreshComplete();
                    updating = false;
                    // Old rows are cleared only when the new page arrives, so they stay visible
                    // while a refresh is loading.
                    if(isClear) mTeacherLeaveList.clear();
                    JsonArray leaveList = data.get("data").getAsJsonArray();
                    for (int i = 0; i < leaveList.size(); i ++) {
                        TeacherAttenModel leave = new Gson().fromJson(leaveList.get(i).getAsJsonObject(), TeacherAttenModel.class);
                        Log.e("LEAVE_TYPE", leave.realname+"---"+leave.status);
                        mTeacherLeaveList.add(leave);
                    }
                    // The reply must include nextStartId; it decides where the next load-more
                    // starts, or "-1" to end paging.
                    nextStartId = data.get("nextStartId").getAsString();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onMddEspecialFail(String errorCode, String errorMsg) {
                    // On failure the cursor and the rows stay unchanged, so the next scroll or
                    // pull retries the same page.
                    mRefresh.refreshComplete();
                    updating = false;
                }
            });
        }
    }


    public void InitList(){
        // The list lives on the fragment instance and survives view recreation, so a rebuilt view
        // reuses rows already loaded and only an empty list triggers a fresh first load.
        if(mTeacherLeaveList.size() == 0){
            getLeaveList(true);
        }
    }

}
