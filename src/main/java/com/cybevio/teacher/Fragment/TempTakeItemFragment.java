/*
 * Shows one tab of requests of a single request type, read page by page from the server into a
 * list shared with TempTakeListAdapter. A pull-to-refresh reloads from the first page, and
 * scrolling to the bottom appends the next page. The string cursor nextStartId and the updating
 * flag link these calls. For type 1, a long press starts multi-select mode and tells the host
 * activity through OnFragmentInteractionListener. The host then drives setAllItemChecked,
 * setAllItemUnchecked, PassTempTakeReq and quitMultiselect, and PassTempTakeReq confirms the
 * checked rows in one batch and then reloads the list.
 */
package com.cybevio.teacher.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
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
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.Adapter.TempTakeListAdapter;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.Model.TempTakeModel;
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
 * Activity中的一个Tab，继承自Fragment
 */


public class TempTakeItemFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the request type and onCreate reads it back.
     */
    private static final String REQ_TYPE_PARAM = "REQ_TYPE";

    /**
     * Sent to the server as a string with each list request; the adapter receives mType - 1, and
     * only type 1 allows multi-select. It stays 1 when the fragment has no arguments.
     */
    private int mType = 1;      //申请类型

    @BindView(R.id.refresh)
    MddPtrFrameLayout mRefresh;

    @BindView(R.id.listview)
    ListView mListView;

    private TempTakeListAdapter mAdapter;

    /**
     * Paging cursor sent with each list request: "0" asks for the first page, and a "-1" returned
     * by the server stops further paging until a refresh resets it to "0".
     */
    String nextStartId = "0";
    /**
     * True while a list request is in flight, so a pull-to-refresh and a scroll-end load never run
     * at the same time; both callbacks clear it.
     */
    boolean updating = false;

    /**
     * The adapter holds this same list object, so clearing or adding here shows after
     * notifyDataSetChanged; its positions match the ListView's checked positions read in
     * PassTempTakeReq.
     */
    ArrayList<TempTakeModel> mTempTakeList = new ArrayList<>();

    /**
     * Set in onAttach and cleared in onDetach; the long-press handler and quitMultiselect call it
     * without a null check.
     */
    private OnFragmentInteractionListener mListener;

    public TempTakeItemFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type the request type, kept in the arguments.
     * @return A new instance of fragment TempTakeItemFragment.
     */
    public static TempTakeItemFragment newInstance(int type) {
        TempTakeItemFragment fragment = new TempTakeItemFragment();
        Bundle args = new Bundle();
        args.putInt(REQ_TYPE_PARAM, type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(REQ_TYPE_PARAM);
        }
        // Loading starts here, before any view exists, and only while the list is empty, so a view
        // built again later reuses rows already loaded.
        InitList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_temp_take_item, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new TempTakeListAdapter(getActivity(), mTempTakeList, mType - 1);
        mListView.setAdapter(mAdapter);

        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // true resets the cursor to "0", so the first page replaces the current rows.
                getTempTakeList(true);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled for other types, so multi-select
                // never starts for them.
                if (mType != 1) {
                    return false;
                }
                // Switches the rows into checkable mode; returning true consumes the long press.
                mAdapter.setNeedChecked(true);
                mAdapter.notifyDataSetChanged();

                mListener.onMultiselectStart();
                return true;
            }
        });

        /**
         * ListView滑到最后一个items去请求数据.
         */

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {

                // True when the last adapter row is on screen, e.g. first visible 10 plus 5
                // visible equals total 15.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleItemView = mListView.getChildAt(mListView.getChildCount() - 1);
                    // The null check covers a list with no child views. The bottom check requires
                    // the last row to be flush with the list's bottom edge. This can fire
                    // repeatedly while resting at the end: the updating flag drops those calls
                    // while a request runs, and the "-1" cursor ends them after the last page.
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mListView.getHeight()) {
                        getTempTakeList(false);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Requests one page. With isClear true it starts from cursor "0" and replaces the rows on
     * success; with false it appends the page after the stored cursor. It returns at once while a
     * request is running or once the cursor is "-1".
     */
    private void getTempTakeList(final boolean isClear) {
        if (updating) {
            return;
        }
        if (isClear) {
            // The reset happens before the "-1" test, so a refresh still works after the last page
            // was reached.
            nextStartId = "0";
        }
        if ("-1".equals(nextStartId)) {
            return;
        }
        updating = true;
        Map<String, String> data = MddApiData.getInstance().getTempTakeListData(
                Teacher.getInstance(getContext()).userId,
                Teacher.getInstance(getContext()).sessionId,
                "" + mType,
                nextStartId);

        MddHttpTool.getInstance().GetTempTakeList(data).enqueue(new MddCallback<JsonObject>(getContext()) {
            @Override
            public void onMddSuccess(JsonObject data) {

                JsonArray dataArr = data.getAsJsonArray("data");
                // Clearing only when the reply arrives keeps the old rows visible during a
                // refresh.
                if (isClear) {
                    mTempTakeList.clear();
                }
                for (int i = 0; i < dataArr.size(); i++) {
                    TempTakeModel ttm = new Gson().fromJson(dataArr.get(i).getAsJsonObject(), TempTakeModel.class);
                    mTempTakeList.add(ttm);
                }

                // The server's cursor is stored for the next call; "-1" here blocks later
                // scroll-end loads.
                nextStartId = data.get("nextStartId").getAsString();

                // Hides the refresh header for scroll-end loads too; either call is harmless when
                // no refresh is showing.
                mRefresh.refreshComplete();
                updating = false;

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // On failure the rows and cursor stay unchanged, so the same page is requested
                // again on the next scroll or refresh.
                mRefresh.refreshComplete();
                updating = false;
            }
        });
    }

    /**
     * Does nothing once rows exist, so calling it again never duplicates data.
     */
    public void InitList() {
        if (mTempTakeList.size() == 0) {
            getTempTakeList(true);
        }
    }

    /**
     * Sets the ListView's own choice state for every loaded row, not a model field;
     * PassTempTakeReq reads this state back.
     */
    public void setAllItemChecked() {
        for (int i = 0; i < mTempTakeList.size(); i++) {
            mListView.setItemChecked(i, true);
        }
    }

    public void setAllItemUnchecked() {
        for (int i = 0; i < mTempTakeList.size(); i++) {
            mListView.setItemChecked(i, false);
        }
    }

    /**
     * Clears the ListView's choices, hides the adapter's checkboxes and tells the host that
     * multi-select ended.
     */
    public void quitMultiselect() {
        mListView.clearChoices();
        mAdapter.setNeedChecked(false);
        mAdapter.notifyDataSetChanged();

        mListener.onMultiselectEnd();
    }

    /**
     * Joins the ids of checked rows with commas; e.g. checked positions 0 and 2 with ids 5 and 9
     * give "5,9". When nothing is checked it shows a toast and sends no request.
     */
    public void PassTempTakeReq() {
        SparseBooleanArray checkedArray = mListView.getCheckedItemPositions();
        String ids = "";
        for (int i = 0; i < checkedArray.size(); i++) {
            // Entries for rows that were unchecked can remain with value false, so each value is
            // tested.
            if (checkedArray.valueAt(i) == true) {
                // keyAt gives the list position of the i-th entry
                int position = checkedArray.keyAt(i);
                if ("".equals(ids)) {
                    ids = mTempTakeList.get(position).id;
                } else {
                    ids = ids + "," + mTempTakeList.get(position).id;
                }
            }
        }
        if ("".equals(ids)) {
            Toast.makeText(getContext(), "请选择要确认的申请", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> data = MddApiData.getInstance().getConfirmTempData(
                Teacher.getInstance(getContext()).userId,
                Teacher.getInstance(getContext()).sessionId,
                ids);

        MddHttpTool.getInstance().BatchTempTakes(data).enqueue(new MddCallback<JsonObject>(getContext()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // A user who left the screen before the reply has no list left to update.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(TempTakeItemFragment.this.getContext(), "确认临时接送成功", Toast.LENGTH_SHORT).show();

                // Leaves multi-select first, then reloads from the first page so the list shows
                // the server's state after the confirmation.
                quitMultiselect();
                getTempTakeList(true);
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called after a long press on a type-1 list turns on checkable rows.
         */
        void onMultiselectStart();
        /**
         * Called from quitMultiselect after the choices are cleared.
         */
        void onMultiselectEnd();

    }
}
