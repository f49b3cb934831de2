/*
 * Shows one page-by-page list of leave requests, filtered by the type passed to newInstance, and
 * lets the teacher approve or reject each entry. getLeaveList fetches pages through a cursor kept
 * in nextStartId, and the updating flag stops requests from overlapping. Pull-to-refresh restarts
 * from the first page, and scrolling fully to the bottom loads the next page. Approve and reject
 * responses change the local list in place and redraw it. The list, the adapter and the click
 * handlers all act on the same mLeaveList instance.
 */
package com.cybevio.teacher.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.Views.EditDialog;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.Activity.LeaveDetailActivity;
import com.cybevio.teacher.Adapter.LeaveManageAdapter;
import com.cybevio.teacher.Model.LeaveModel;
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

public class LeaveItemFragment extends Fragment {
    private static final String ARG_PARAM = "type";
    /**
     * Read from the arguments in onCreate and sent to the server as a string with each list
     * request, so each fragment instance shows one filtered list.
     */
    private int mType;

    LeaveManageAdapter mAdapter;

    ArrayList<LeaveModel> mLeaveList;
    
    @BindView(R.id.list_view) ListView mListView;
    
    @BindView(R.id.refresh) MddPtrFrameLayout mRefresh;
    
    /**
     * Server-supplied cursor for the next page. "0" asks for the first page, and each successful
     * response replaces it with the value the server returns.
     */
    String nextStartId = "0";
    /**
     * Set while a list request is in flight. Both response handlers reset it, so scroll events
     * that repeat during a load don't send duplicate requests.
     */
    boolean updating = false;
    
    /**
     * Keeping the type in the arguments Bundle, rather than in a field, lets it survive when the
     * framework recreates the fragment, because onCreate reads it back from there.
     */
    public static LeaveItemFragment newInstance(int type) {
        LeaveItemFragment fragment = new LeaveItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, type);
        fragment.setArguments(args);
        return fragment;
    }
    
    public LeaveItemFragment() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null)
            mType = getArguments().getInt(ARG_PARAM);
    }    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_leave_item, container, false);
        ButterKnife.bind(this, view);
                
        // The list must exist before ListInit, because the adapter keeps this same instance. Later
        // loads clear and refill it instead of replacing it, so the adapter keeps seeing the data.
        mLeaveList = new ArrayList<LeaveModel>();
        ListInit();
        getLeaveList(true);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    private void ListInit() {        
        // Row buttons report the leave id and the row position, which the approve and reject paths
        // later use to update that row locally.
        mAdapter = new LeaveManageAdapter(getContext(), mLeaveList, new LeaveManageAdapter.LeaveRequest(){

            @Override
            public void Agree(String id, int pos) {
                requestAgree(id, pos);
            }

            @Override
            public void Refuse(String id, int pos) {
                requestRefuse(id, pos);
            }});
        mListView.setAdapter(mAdapter);
         
        mRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getLeaveList(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        
        // Opens the detail screen for the tapped row, passing its id under the extra key
        // "leave_id".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(getContext(),LeaveDetailActivity.class);
                intent.putExtra("leave_id", mLeaveList.get(position).id);
                startActivity(intent);
            }});
        
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Loads more only when the last item is both reached and fully shown. For example,
                // with first 5, visible 10 and total 15 the sum matches, and the last child's
                // bottom must also equal the list height. On an empty list getChildAt(-1) returns
                // null, so no load fires.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    View lastVisibleItemView = LeaveItemFragment.this.mListView.getChildAt(LeaveItemFragment.this.mListView.getChildCount() - 1);
                    if (lastVisibleItemView != null
                            && lastVisibleItemView.getBottom() == LeaveItemFragment.this.mListView.getHeight()) {
                        getLeaveList(false);
                    }
                }
            }
        });
    }
    
    private void getLeaveList(final boolean isClear) {
        if(updating) return;
        // The cursor is reset before the end-of-list check, so a refresh still works after the
        // last page has been reached.
        if(isClear) nextStartId = "0";
        // "-1" marks that there are no more pages to load
        if(nextStartId.equals("-1")) return;
        updating = true;
        Map<String,String> data = MddApiData.getInstance().
                getLeaveManageData(Teacher.getInstance(getContext()).userId, Teacher.getInstance(getContext()).sessionId
                        , nextStartId ,mType+"");
        
        MddHttpTool.getInstance().getLeaveListNew(data).enqueue(new MddCallback<JsonObject>(getContext()) {

            @Override
            public void onMddSuccess(JsonObject data) {
                mRefresh.refreshComplete();
                updating = false;
                // The old rows are cleared only once new data arrives, so a failed refresh leaves
                // the current list on screen.
                if(isClear) mLeaveList.clear();
                JsonArray jsonArray = data.get("data").getAsJsonArray();
                for(int i = 0;i <jsonArray.size();i++){
                    LeaveModel leaveModel = new Gson().fromJson(jsonArray.get(i).getAsJsonObject(), LeaveModel.class);
                    mLeaveList.add(leaveModel);
                }
                // The next cursor comes from the response. When it comes back as "-1", later calls
                // without a reset return early.
                nextStartId = data.get("nextStartId").getAsString();           
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // Ends the pull-to-refresh animation and releases the lock, so the user can retry.
                mRefresh.refreshComplete();
                updating = false;
            }                
        });      
    }
    
    private void requestAgree(String id, final int pos){
        Map<String, String> data = MddApiData.getInstance().getLeaveRequestData(Teacher.getInstance(getContext()).userId
                , Teacher.getInstance(getContext()).sessionId, id);
        MddHttpTool.getInstance().AgreeLeave(data).enqueue(new MddCallback<JsonObject>(getContext()) {

            @Override
            public void onMddSuccess(JsonObject data) {
                // Updates the row in place with status 1 instead of reloading. This relies on pos
                // still pointing to the same entry when the response arrives.
                mLeaveList.get(pos).status = 1;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                mRefresh.refreshComplete();
            }
            
        });
    }
    
    private void requestRefuse(final String id, final int pos){
        // A reason is collected in a dialog before anything is sent. Only the positive button goes
        // on to refuse().
        final EditDialog.Builder dialogBuild = new EditDialog.Builder(getContext());
        dialogBuild.setTitle("拒绝理由")
        .setMessage("请输入拒绝理由")                  
        .setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {                        
                String refuseContent = dialogBuild.getEditContent();
                // An empty entry shows a toast and leaves the dialog open, so no request is sent
                // without a reason.
                if("".equals(refuseContent))Toast.makeText(getContext(), "请输入拒绝理由", Toast.LENGTH_SHORT).show();
                else {
                    refuse(id, pos, refuseContent);
                    dialog.dismiss();
                }
            }
        }).create().show();
    }
    
    private void refuse(String id, final int pos, String refuseContent){
        Map<String, String> data = MddApiData.getInstance().getRefuseLeaveData(Teacher.getInstance(getContext()).userId
                , Teacher.getInstance(getContext()).sessionId, id, refuseContent);
        MddHttpTool.getInstance().RefuseLeave(data).enqueue(new MddCallback<JsonObject>(getContext()) {

            @Override
            public void onMddSuccess(JsonObject data) {
                // As with approval, the row is marked locally, here with status -1.
                mLeaveList.get(pos).status = -1;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                mRefresh.refreshComplete();
            }
            
        });
    }
    
    /**
     * Reloads only when nothing has been loaded yet, so calling this again does not discard pages
     * already fetched. mLeaveList is created in onCreateView, so this must run after the view
     * exists.
     */
    public void InitList(){
        if(mLeaveList.size() == 0) getLeaveList(true);
    }
}
