/*
 * Shows the discover screen: a banner carousel, three shortcut buttons and a paged news list
 * inside a scroll view. onCreateView binds the views, builds the banner around a placeholder,
 * wires pull-to-refresh and scroll-to-bottom paging, and starts the first news and banner
 * requests. News pages are fetched with the nextStartId cursor, while the updating flag keeps at
 * most one request in flight. A pull restarts from the first page. Tapping a news item opens a web
 * page with request code 2, and its result adds visitNum and upNum changes back into that item.
 */
package com.cybevio.teacher.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.Adapter.DiscoverAdapter;
import com.cybevio.common.CommonTools;
import com.cybevio.common.EmptyActivity;
import com.cybevio.common.HotWebViewActivity;
import com.cybevio.common.Model.BannerModel;
import com.cybevio.common.Model.IntentModel;
import com.cybevio.common.Model.NewsModel;
import com.cybevio.common.Model.WebModel;
import com.cybevio.common.TourWebViewActivity;
import com.cybevio.common.Views.ListAllView;
import com.cybevio.common.Views.MddPtrFrameLayout;
import com.cybevio.common.Views.ObservableScrollView;
import com.cybevio.teacher.Activity.SchoolActivity.TourMainActivity;
import com.cybevio.teacher.DBUtils.PushModelUtils;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.sivin.Banner;
import com.sivin.BannerAdapter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Map;

public class DiscoverFragment extends Fragment {
    @BindView(R.id.circle_refresh)
    MddPtrFrameLayout mPtrRefresh;
    @BindView(R.id.sv_content)
    ObservableScrollView mScrollView;
    @BindView(R.id.lv_news)
    ListAllView mListView;
    @BindView(R.id.banner_item)
    Banner mBanner;
    private DiscoverAdapter mNewsAdapter;
    private BannerAdapter mAdapter;
    private ArrayList<NewsModel> newsModels;
    private ArrayList<BannerModel> mBannerDatas;
    private PushModelUtils mDBUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Views must be bound before the init methods below, because each of them uses the bound
        // fields.
        ButterKnife.bind(this, view);
        mDBUtils = new PushModelUtils();
        // initBanner runs before getBanner because the banner callback clears and refills the list
        // that initBanner creates.
        initBanner();
        initNews();
        ((MainActivity) getActivity()).SetDotRemind();
        getBanner();
        return view;
    }

    private void initNews() {
        newsModels = new ArrayList<>();

        mPtrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the content cannot scroll any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestNewsList(true);
            }
        });
        mScrollView.setOnScrollToBottomLintener(new ObservableScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    // Reaching the bottom appends the next page; requestNewsList ignores this
                    // while a request is running or after the last page.
                    requestNewsList(false);
                }
            }
        });
        mNewsAdapter = new DiscoverAdapter(getActivity(), newsModels);
        mListView.setFocusable(false);
        mListView.setAdapter(mNewsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsModel model = mNewsAdapter.getItem(position);
                WebModel wmodel = new WebModel();
                // The list position travels in the id so refreshHotList can find the same item
                // when the page returns.
                wmodel.id = position;
                wmodel.title = "幼儿资讯";
                wmodel.url = model.detailUrl;
                wmodel.desc = model.title;
                Intent intent = new Intent(getActivity(), HotWebViewActivity.class);
                intent.putExtra(HotWebViewActivity.HOTWEBMODEL, wmodel);
                // Request code 2 is what onActivityResult checks before calling refreshHotList.
                startActivityForResult(intent, 2);

            }
        });
        // The first page loads as soon as the list is set up.
        requestNewsList(true);
    }

    public void refreshHotList(Intent data) {
        // Adds the counts the web page reports to the item's totals; for example, visitNum 10 with
        // visitnum 1 returned shows 11.
        WebModel wmodel = (WebModel) data.getSerializableExtra(HotWebViewActivity.HOTWEBMODEL);
        NewsModel model = mNewsAdapter.getItem(wmodel.id);
        model.visitNum = model.visitNum + wmodel.visitnum;
        model.upNum = model.upNum + wmodel.upnum;
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 2 updates counts; any other result code changes nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            refreshHotList(data);
        }
    }

    /**
     * Paging cursor sent with each request: "0" asks for the first page, and each reply supplies
     * the next value.
     */
    String nextStartId = "0";
    /**
     * Set while a news request is in flight, so pulls and scroll events can't start overlapping
     * requests; both callbacks below reset it.
     */
    Boolean updating = false;

    private void requestNewsList(final boolean isClear) {
        if (updating) {
            return;
        }
        // A refresh restarts at the first page, which also lifts the end-of-list stop below.
        if (isClear) {
            nextStartId = "0";
        }
        // "-1" marks that there are no more pages
        if (nextStartId.equals("-1")) {
            return;
        }
        updating = true;

        Map<String, String> data = MddApiData.getInstance().getHostNewsListData(Teacher.getInstance(getActivity()).userId, Teacher.getInstance(getActivity()).sessionId, nextStartId);
        MddHttpTool.getInstance().GetHostNewsList(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                mPtrRefresh.refreshComplete();
                // Clearing waits for the reply, so the old items stay on screen during a refresh.
                if (isClear) {
                    newsModels.clear();
                }
                JsonArray newsList = data.get("data").getAsJsonArray();
                for (int i = 0; i < newsList.size(); i++) {
                    NewsModel newsModel = new Gson().fromJson(newsList.get(i), NewsModel.class);
                    newsModels.add(newsModel);
                }
                // Once the server sends "-1", scroll-triggered calls return early until a pull
                // resets the cursor to "0".
                nextStartId = data.get("nextStartId").getAsString();
                mNewsAdapter.notifyDataSetChanged();
                updating = false;
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // A failure keeps the current list and cursor, so the next pull or scroll retries
                // the same page.
                mPtrRefresh.refreshComplete();
                updating = false;
            }


        });
    }


    private void initBanner() {
        mBannerDatas = new ArrayList<>();

        // Placeholder shown until the banner request succeeds: type 1 makes its taps do nothing,
        // and photo_int supplies a local image.
        BannerModel placeholder = new BannerModel();
        placeholder.photo_int = R.drawable.error_banner;
        placeholder.photo = null;
        placeholder.type = 1;
        placeholder.title = Teacher.getInstance(getActivity()).schoolName;
        mBannerDatas.add(placeholder);

        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // Keeps a 15:7 ratio across the screen width; for example, 1080 px wide gives 1080 * 7 /
        // 15 = 504 px high.
        int height = width * 7 / 15;
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mBanner.setLayoutParams(layoutParams);
        mAdapter = new BannerAdapter<BannerModel>(mBannerDatas) {
            @Override
            protected void bindTips(TextView tv, BannerModel bannerModel) {
                tv.setText(bannerModel.title);
            }

            @Override
            public void bindImage(ImageView imageView, BannerModel bannerModel) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // A remote photo wins, with error_banner as its fallback; otherwise a drawable id
                // is loaded, and with neither the image view is left unchanged.
                if (bannerModel.photo != null) {
                    CommonTools.ImgPcsLoadWithoutClick(getActivity(), bannerModel.photo, R.drawable.error_banner, imageView);
                } else if (bannerModel.photo_int != 0) {
                    Picasso.with(getActivity())
                            .load(bannerModel.photo_int)
                            .into(imageView);
                }
            }
        };
        mBanner.setBannerAdapter(mAdapter);
        //set onclicklistener
        mBanner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BannerModel bannerModel = mBannerDatas.get(position);
                // Only banners whose type isn't 1 open a web page, so taps on the placeholder are
                // ignored.
                if (bannerModel.type != 1) {
                    IntentModel model = new IntentModel();
                    model.id = "";
                    model.title = bannerModel.title;
                    model.url = bannerModel.url;
                    Intent i = new Intent(getActivity(), TourWebViewActivity.class);
                    i.putExtra(TourWebViewActivity.INTENTMODEL, model);

                    startActivity(i);
                }
            }
        });

    }

    private void getBanner() {
        // Request parameters are built from the teacher's userId and sessionId through
        // getLogoutData.
        Map<String, String> data = MddApiData.getInstance().getLogoutData(Teacher.getInstance(getActivity()).userId, Teacher.getInstance(getActivity()).sessionId);
        MddHttpTool.getInstance().GetFindBanner(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // The response replaces every entry, the placeholder included, before the banner
                // is told to redraw.
                mBannerDatas.clear();
                JsonArray bannerList = data.get("data").getAsJsonArray();
                for (int i = 0; i < bannerList.size(); i++) {
                    BannerModel bannerModel = new Gson().fromJson(bannerList.get(i).getAsJsonObject(), BannerModel.class);
                    mBannerDatas.add(bannerModel);
                }
                // An empty reply puts the placeholder back, so the banner is never left without an
                // item.
                if (mBannerDatas.size() == 0) {
                    BannerModel placeholder = new BannerModel();
                    placeholder.photo_int = R.drawable.error_banner;
                    placeholder.photo = null;
                    placeholder.type = 1;
                    placeholder.title = Teacher.getInstance(getActivity()).schoolName;
                    mBannerDatas.add(placeholder);
                }
                mBanner.notifyDataHasChanged();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
            }
        });
    }


    @OnClick({R.id.btn_family, R.id.btn_shopping, R.id.btn_story})
    public void goInfo(View v) {
        // The shopping and story buttons both open EmptyActivity and differ only in the title they
        // pass.
        switch (v.getId()) {
            case R.id.btn_family: {
                Intent intent = new Intent(getActivity(), TourMainActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_shopping: {
                Intent intent = new Intent(getActivity(), EmptyActivity.class);
                intent.putExtra(EmptyActivity.TITLESTRING, "商城");
                startActivity(intent);
                break;
            }
            case R.id.btn_story: {
                Intent intent = new Intent(getActivity(), EmptyActivity.class);
                intent.putExtra(EmptyActivity.TITLESTRING, "小故事");
                startActivity(intent);
                break;
            }
        }
    }
}
