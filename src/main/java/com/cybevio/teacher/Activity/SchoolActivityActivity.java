/*
 * Shows a pull-to-refresh list of school activities that loads further pages from the server as
 * the user scrolls, and opens a tapped entry in a web view. onCreate wires the list to an adapter
 * over mActivityData. Pull-down, scroll-to-bottom and the first load all go through
 * getActivityList. That method uses nextStartId as the paging cursor and updating as a guard so
 * that only one request is in flight. The success callback replaces or appends items, stores the
 * next cursor, and stores the base URL that item clicks prefix to each id.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.SchoolActivityAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Constant;
import com.cybevio.common.Model.ActivityModel;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.common.WebViewActivity;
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

public class SchoolActivityActivity extends BaseActivity {
    @BindView(R.id.refresh)
    MddPtrFrameLayout mRefresh;
    @BindView(R.id.list_view)
    ListView mActivityList;

    ArrayList<ActivityModel> mActivityData;

    SchoolActivityAdapter mAdapter;

    /**
     * Paging cursor sent with each request; "0" starts from the first page, and each successful
     * response replaces it with the server's next value.
     */
    String nextStartId="0";
    /**
     * Set while a request is outstanding; getActivityList returns early while it is true, and both
     * callbacks reset it.
     */
    boolean updating=false;

    private String mBaseUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_activity);
        setCenterTitle("学校活动");
        ButterKnife.bind(this);

        mActivityData=new ArrayList<>();
        mAdapter=new SchoolActivityAdapter(this,mActivityData);
        mActivityList.setAdapter(mAdapter);

        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resetting the cursor before a clearing load makes a refresh fetch the first page
                // again and replace the list instead of appending.
                nextStartId = "0";
                getActivityList(true);

            }
        });

        mActivityList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last adapter item is on screen, e.g. items 10 to 14 of 15 give 10
                // + 5 == 15. The bottom check below further requires that row to be fully shown.
                // Repeated onScroll calls at the end are absorbed by the updating guard.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleItemView = mActivityList.getChildAt(mActivityList.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mActivityList.getHeight()) {
                        getActivityList(false);

                    }
                }
            }
        });

        mActivityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(SchoolActivityActivity.this,WebViewActivity.class);
                // The page address is the server's base URL plus the item's id, so it relies on
                // mBaseUrl from an earlier successful load.
                i.putExtra("url",mBaseUrl+mActivityData.get(position).id);
                i.putExtra("title",mActivityData.get(position).title);
                i.putExtra("desc",mActivityData.get(position).intro);
                startActivity(i);
            }
        });

        getActivityList(true);
    }

    /**
     * clear selects replace (first load, refresh) or append (scrolling); the request uses whatever
     * nextStartId currently holds.
     */
    private void getActivityList(final boolean clear) {
        if(updating){
            return;
        }
        updating=true;
        Map<String,String> data= MddApiData.getInstance().getActivityListData(Teacher.getInstance(this).userId,Teacher.getInstance(this).sessionId,nextStartId,"2");
        MddHttpTool.getInstance().GetActivityList(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Clearing waits for the response, so old items stay on screen while a refresh is
                // pending.
                if(clear){
                    mActivityData.clear();
                }
                JsonObject dataObject=data.getAsJsonObject("data");
                JsonArray dataArr=dataObject.get("list").getAsJsonArray();
                Constant.Album_Base_Url=data.get("ambulance").getAsString();
                mBaseUrl=dataObject.get("url").getAsString();
                for(int i=0;i<dataArr.size();i++){
                    ActivityModel schoolActivity=new Gson().fromJson(dataArr.get(i).getAsJsonObject(),ActivityModel.class);
                    mActivityData.add(schoolActivity);
                }
                // The new cursor lets the next scroll-triggered load continue after the items just
                // appended.
                nextStartId=data.get("nextStartId").getAsString();
                mRefresh.refreshComplete();
                updating=false;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // On failure the list and cursor are kept, so the next pull or scroll retries the
                // same page.
                mRefresh.refreshComplete();
                updating=false;
            }
        });
    }
}
