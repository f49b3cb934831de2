/*
 * Shows a paged feed of Dynamic posts in a pull-to-refresh ListView, where the user can like or
 * unlike posts, reply to posts or replies, and change the feed banner image. requestDynamicList
 * fetches one page at a time using the nextStartId cursor, parses it with Gson into mDynamicList
 * and passes the banner string to DynamicAdapter, which draws from that same list. The updating
 * flag stops pull-to-refresh and the bottom-of-list scroll check from starting overlapping loads.
 * Changing the banner is a chain: row 0 tap or long press, a dialog, a permission check,
 * PhotoPicker, SetBannerImg forwarded by the host, then SubmitImg uploads the image and
 * UpdateBannner saves the returned URL. A successful reply or a new post reloads the feed from its
 * first page.
 */
package com.cybevio.teacher.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.DynamicAdapter;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Fragment.BaseDynamicFragment;
import com.cybevio.common.Model.Dynamic;
import com.cybevio.common.Utils.SharedPreferencesUtils;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class FriendCircleFragment extends BaseDynamicFragment {

    /**
     * Request code handed to CommonTools.checkAndRequestPermiss when asking for PERMISSIONS.
     */
    public static final int PERMISSION_REQ = 19;
    public static final int ISSUE_DYNAMIC_REQ = 20;
    /**
     * SharedPreferences key that stores the timestamp sent with the most recent successful list
     * request.
     */
    public static final String REQ_DYNAMIC_TIME = "dynamic_time";
    @BindView(R.id.circle_refresh)
    MddPtrFrameLayout mPtrRefresh;
    @BindView(R.id.dynamic_listview)
    ListView mDynamicListview;
    /**
     * Paging cursor: "0" asks for the first page, and "-1" stops further loads until a clearing
     * request resets it to "0".
     */
    String nextStartId = "0";
    /**
     * True while a list request is in flight; both callbacks clear it, and without that every
     * later load would be ignored.
     */
    boolean updating = false;
    /**
     * Root view kept so bindReplyLine can look up the reply widgets inside it.
     */
    View view;
    private DynamicAdapter mDynamicAdapter;
    /**
     * The same list object is handed to mDynamicAdapter and is changed in place before
     * notifyDataSetChanged, so replacing it would disconnect the adapter.
     */
    private ArrayList<Dynamic> mDynamicList;

    static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friend_circle, container, false);
        // Fills mPtrRefresh and mDynamicListview, so it must run before either is used below.
        ButterKnife.bind(this, view);

        // Must come after view is assigned, because it calls findViewById on it.
        bindReplyLine();

        mDynamicList = new ArrayList<Dynamic>();
        mDynamicAdapter = new DynamicAdapter(getActivity(), mDynamicList, this, Teacher.getInstance(getActivity()).realname);
        mDynamicAdapter.setUserIcon(Teacher.getInstance(getActivity()).photo);
        mDynamicListview.setAdapter(mDynamicAdapter);

        //刷新
        mPtrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 默认实现，根据实际情况做改动
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down always restarts from the first page and replaces the list.
                requestDynamicList(true);
            }
        });

        mDynamicListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean hasEvent = false;
                // Only row 0 opens the banner dialog; for other rows false is returned, so the
                // long press is not consumed.
                if (position == 0) {
                    //长按更换背景
                    ShowEditBanner();
                    hasEvent = true;
                }
                return hasEvent;
            }
        });

        mDynamicListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    //点击更换背景
                    ShowEditBanner();
                }
            }
        });
        mDynamicListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Picasso.with needs a context, which is no longer available once the fragment is
                // detached.
                if (isAdded()) {
                    Picasso picasso = Picasso.with(getContext());
                    // Image loads tagged "FLING_TAG" pause only during a fling and resume when
                    // idle or during a finger-driven scroll.
                    if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        picasso.resumeTag("FLING_TAG");
                    } else {
                        picasso.pauseTag("FLING_TAG");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 5 + visible 4 == total 9 means the last item is on screen, and
                // the next check requires its bottom to sit exactly at the list's bottom edge
                // before a page is appended.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {// 说明滚动到底部
                    View lastVisibleItemView = mDynamicListview.getChildAt(mDynamicListview.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mDynamicListview.getHeight()) {
                        requestDynamicList(false);
                    }
                }
            }
        });
        // Initial load of the first page when the view is created.
        requestDynamicList(true);

        return view;
    }

    /**
     * With isClear true the cursor resets to "0" and the list is replaced when the response
     * arrives; with false the next page is appended. Returns at once while a request is running or
     * when the cursor is "-1".
     */
    protected void requestDynamicList(final boolean isClear) {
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
        final Map<String, String> data = MddApiData.getInstance()
                .getdynamicListData(Teacher.getInstance(getActivity()).userId,
                        Teacher.getInstance(getActivity()).sessionId, nextStartId);
        // Timestamp read from the request parameters before sending; it is saved only if the
        // request succeeds.
        final String time = data.get("timestamp");
        MddHttpTool.getInstance().GetDynamicList(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Stops the refresh animation and releases the updating lock before the body is
                // parsed.
                mPtrRefresh.refreshComplete();
                updating = false;
                if (isClear) {
                    // Old items are cleared only when the new page arrives, so they stay visible
                    // during the request.
                    mDynamicList.clear();
                }
                SharedPreferencesUtils.saveString(getActivity(), REQ_DYNAMIC_TIME, time);
                // Expected response: posts in data.data, the banner URL in data.banner and the
                // cursor in a top-level nextStartId.
                JsonArray dynamicArray = data.get("data").getAsJsonObject().get("data").getAsJsonArray();
                for (int i = 0; i < dynamicArray.size(); i++) {
                    Dynamic newDynamic = new Gson().fromJson(dynamicArray.get(i).getAsJsonObject(), Dynamic.class);
                    mDynamicList.add(newDynamic);
                }
                JsonElement jsonElement = data.get("data").getAsJsonObject().get("banner");
                // A JSON null banner becomes an empty string, because getAsString on JsonNull
                // throws UnsupportedOperationException.
                if(jsonElement.toString().equals("null")){
                    // banner is not declared in this class; it is a field inherited from
                    // BaseDynamicFragment.
                    banner="";
                }else{
                    banner = jsonElement.getAsString();
                }
                mDynamicAdapter.setBanner(banner);
                // Server-supplied cursor for the next load; "-1" ends paging.
                nextStartId = data.get("nextStartId").getAsString();
                mDynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                mPtrRefresh.refreshComplete();
                updating = false;
            }
        });
    }


    @Override
    public void admireDynamic(String dynamicId, int pos) {
        if (mDynamicList.get(pos).isUp) {
            cancelAdmire(dynamicId, pos);
        } else {
            admire(dynamicId, pos);
        }

    }

    private void admire(String dynamicId, final int pos) {
        final Map<String, String> data = MddApiData.getInstance()
                .getAdmireData(Teacher.getInstance(getActivity()).userId,
                        Teacher.getInstance(getActivity()).sessionId, dynamicId);
        MddHttpTool.getInstance().AdmireDynamic(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Local like state changes only after the server confirms: isUp becomes true and
                // upNum rises by one. On failure nothing changes.
                mDynamicList.get(pos).isUp = true;
                mDynamicList.get(pos).upNum++;
                mDynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    private void cancelAdmire(String dynamicId, final int pos) {
        // Sends the same parameters as admire; only the endpoint differs.
        final Map<String, String> data = MddApiData.getInstance()
                .getAdmireData(Teacher.getInstance(getActivity()).userId,
                        Teacher.getInstance(getActivity()).sessionId, dynamicId);
        MddHttpTool.getInstance().CancelAdmireDynamic(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // On confirmation isUp becomes false and upNum drops by one.
                mDynamicList.get(pos).isUp = false;
                mDynamicList.get(pos).upNum--;
                mDynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }


    @Override
    public void bindReplyLine() {
        mReplyLine = (LinearLayout) view.findViewById(R.id.reply_line);
        mReplyEdit = (EditText) view.findViewById(R.id.reply_content);
        mReplyBtn = (Button) view.findViewById(R.id.reply_btn);
        mReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within 2000 ms of the last one, using lastClick on the host
                // BaseActivity. Example: taps at 0 ms and 1500 ms send one reply only. The host
                // must be a BaseActivity or the cast throws.
                if (System.currentTimeMillis() - ((BaseActivity) getActivity()).lastClick < 2000L) {
                    return;
                }
                ((BaseActivity) getActivity()).lastClick = System.currentTimeMillis();
                // isReply, dynamic and reply are inherited state set before this; they decide
                // whether the reply targets a reply or the post.
                if (isReply)
                    replyReply();
                else
                    replyDynamic();
            }
        });
    }

    @Override
    public void startReply() {
        //暂时没有要做的事

    }

    @Override
    public void endReply() {
    }

    private void replyReply() {
        // Blank or whitespace-only text shows a toast and sends no request.
        if ("".equals(mReplyEdit.getText().toString().trim())) {
            Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Unlike replyDynamic, this adds the target reply's fromId, fromType and fromName, so
            // the server can link the new reply to that one.
            final Map<String, String> data = MddApiData.getInstance()
                    .getReplyReplyData(Teacher.getInstance(getActivity()).userId,
                            Teacher.getInstance(getActivity()).sessionId,
                            dynamic.id, mReplyEdit.getText().toString().trim(),
                            reply.fromId, reply.fromType, reply.fromName);
            MddHttpTool.getInstance().ReplyDynamic(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
                @Override
                public void onMddSuccess(JsonObject data) {
                    // Success reloads the feed from the first page so the new reply appears, then
                    // closes the reply line through finishReply.
                    requestDynamicList(true);
                    finishReply();
                }

                @Override
                public void onMddEspecialFail(String errorCode, String errorMsg) {

                }
            });
        }
    }

    private void replyDynamic() {
        if ("".equals(mReplyEdit.getText().toString().trim())) {
            Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Uses the four-argument overload with no reply target; it posts to the same
            // ReplyDynamic endpoint as replyReply.
            final Map<String, String> data = MddApiData.getInstance()
                    .getReplyReplyData(Teacher.getInstance(getActivity()).userId,
                            Teacher.getInstance(getActivity()).sessionId,
                            dynamic.id, mReplyEdit.getText().toString().trim());
            MddHttpTool.getInstance().ReplyDynamic(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
                @Override
                public void onMddSuccess(JsonObject data) {
                    requestDynamicList(true);
                    finishReply();
                }

                @Override
                public void onMddEspecialFail(String errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * 弹出更换背景的选择框
     */
    private void ShowEditBanner() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        String[] item = {"更换"};
        builder.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker opens only when the check returns true; nothing else in this class
                // opens it after a permission grant.
                if (CommonTools.checkAndRequestPermiss(getActivity(), PERMISSION_REQ, PERMISSIONS)) {
                    imageSelect();
                }
            }
        });
        builder.show();
    }

    public void imageSelect() {
        // Started on the host activity with request code 233, so the result reaches the activity,
        // which has to pass it to SetBannerImg.
        PhotoPicker.builder()
                .setPhotoCount(0)
                .setShowCamera(true)
                .setGridColumnCount(3)
                .setPreviewEnabled(false)
                .setShowGif(true)
                .start(getActivity(), 233);
    }

    /**
     * Handles the picker result forwarded by the host. Only the first selected path is used; it is
     * decoded to a Bitmap, Base64-encoded and uploaded.
     */
    public void SetBannerImg(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && requestCode == 233) {
            List<String> photos = null;
            if (data != null) {
                photos = data
                        .getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            ArrayList<String> imgPaths = new ArrayList<>();
            if (photos != null) {
                if (requestCode == 233) {
                    imgPaths.addAll(photos);
                } else {
                    imgPaths.retainAll(photos);
                }
                if (imgPaths.size() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPaths.get(0));
                    String imgBase64 = CommonTools.bitmapToBase64(bitmap);
                    SubmitImg(imgBase64);
                }
            }
        }
    }

    /**
     * 发布成功
     */
    public void IssueSuccess() {
        // Called after a post is published; reloads the feed from the first page.
        requestDynamicList(true);
    }

    /**
     * 提交更换背景图
     */
    private void SubmitImg(String imgBase64) {
        // First of two calls: uploads the image tagged "banner" and reads the stored URL from
        // data.url, which UpdateBannner then saves as the banner.
        final Map<String, String> data = MddApiData.getInstance()
                .getUploadImgData(Teacher.getInstance(getActivity()).userId,
                        Teacher.getInstance(getActivity()).sessionId, imgBase64,"banner");
        MddHttpTool.getInstance().UploadImg(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                final String banner = data.getAsJsonObject("data").get("url").getAsString();
                UpdateBannner(banner);
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    private void UpdateBannner(final String url) {
        final Map<String, String> data = MddApiData.getInstance()
                .getUpdateBannerData(Teacher.getInstance(getActivity()).userId,
                        Teacher.getInstance(getActivity()).sessionId, url);
        MddHttpTool.getInstance().UpdateDynamicBanner(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // The banner changes locally only after this second call succeeds; if the upload
                // succeeds but this call fails, the old banner stays.
                banner=url;
                mDynamicAdapter.setBanner(banner);
                mDynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

}
