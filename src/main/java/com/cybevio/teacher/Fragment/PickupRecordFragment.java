/*
 * Shows a pull-to-refresh list of pickup records for one request type and one date. Each load
 * sends the user id, session id, date and mReqType to GetPickUpList. On success the shared
 * mPickList is cleared and refilled from the reply's "data" array, and the adapter built on that
 * same list is notified. Creating the view sends no request; the first load comes from a pull or
 * from setDate with a changed date.
 */
package com.cybevio.teacher.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.Adapter.PickUpListAdapter;
import com.cybevio.teacher.Model.PickupModel;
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

/**
 * The system recreates fragments with the no-argument constructor, so mReqType is also kept in
 * the arguments and read back in onCreate.
 */
@SuppressLint("ValidFragment")
public class PickupRecordFragment extends Fragment {
    @BindView(R.id.refresh)
    MddPtrFrameLayout mRefresh;
    @BindView(R.id.list_view)
    ListView mListView;
    private PickUpListAdapter mAdapter;

    /**
     * Starts empty, and setDate reloads only on a change, so calling setDate("") on a new fragment
     * sends no request.
     */
    private String date = "";
    /**
     * The adapter holds this same list object, so it must be changed in place (clear and add)
     * rather than replaced, or the adapter would keep showing the old list.
     */
    ArrayList<PickupModel> mPickList = new ArrayList<>();

    private int mReqType;

    /**
     * The type goes into both the field and the arguments; a fragment the system recreates through
     * the no-argument constructor gets it back in onCreate.
     */
    public PickupRecordFragment(int reqType){
        super();
        mReqType = reqType;
        Bundle args = new Bundle();
        args.putInt("reqType", reqType);
        setArguments(args);
    }

    public PickupRecordFragment(){
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example after the no-argument constructor is used directly,
        // mReqType stays 0.
        if(getArguments()!=null){
            mReqType = getArguments().getInt("reqType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pickup_record, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new PickUpListAdapter(getActivity(), mPickList);
        mListView.setAdapter(mAdapter);

        // The library's default check lets a pull start only while the list content is scrolled to
        // its top.
        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPickUpRecordList();
            }
        });
        
        return view;
    }

    //接送列表
    private void getPickUpRecordList(){
        Map<String, String> data = MddApiData.getInstance().getPickRecordListData(
                Teacher.getInstance(getActivity()).userId, Teacher.getInstance(getActivity()).sessionId,
                date, mReqType + "");

        MddHttpTool.getInstance(getActivity()).GetPickUpList(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // The refresh header is stopped first on both the success and the failure path, so
                // the spinner never stays open after a reply.
                mRefresh.refreshComplete();
                // Each reply replaces the whole list; there is no paging, so the records shown
                // always match the latest date and type.
                mPickList.clear();
                // The reply must carry "data" as a JSON array; Gson maps each element to one
                // PickupModel, in server order.
                JsonArray jsonArray = data.get("data").getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i ++) {
                    PickupModel pum = new Gson().fromJson(jsonArray.get(i).getAsJsonObject(), PickupModel.class);
                    mPickList.add(pum);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // On failure the list keeps its previous rows; only the refresh indicator is
                // closed.
                mRefresh.refreshComplete();
            }
        });
    }


    public void setDate(String newDate){
        // Calling setDate twice with the same value sends one request, on the first call only.
        if(date!=null && !date.equals(newDate)){
            date = newDate;
            getPickUpRecordList();
        }
    }

}
