/*
 * Builds the teacher home screen: a banner carousel at the top and a grid of entries that each
 * open a feature screen. Some of those entries have a dot indicator. The banner starts with one
 * local placeholder and is refilled from the server by getBanner. When the server returns nothing,
 * the placeholder is put back. The public show and hide methods toggle the dots. The hide variants
 * also clear stored records through PushModelUtils, using numeric codes. All of these methods do
 * nothing when the fragment isn't attached.
 */
package com.cybevio.teacher.Fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Model.BannerModel;
import com.cybevio.common.Model.IntentModel;
import com.cybevio.common.TourWebViewActivity;
import com.cybevio.common.WebViewActivity;
import com.cybevio.teacher.Activity.ClassDetailActivity;
import com.cybevio.teacher.Activity.HomeWorkCorrectActivity;
import com.cybevio.teacher.Activity.HomeworkManageActivity;
import com.cybevio.teacher.Activity.LeaveManageActivity;
import com.cybevio.teacher.Activity.PickupManageActivity;
import com.cybevio.teacher.Activity.RecipesActivity;
import com.cybevio.teacher.Activity.ScheduleActivity;
import com.cybevio.teacher.Activity.SchoolActivityActivity;
import com.cybevio.teacher.Activity.TeacherAttenCountActivity;
import com.cybevio.teacher.Activity.TempTakeManageActivity;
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

import java.util.ArrayList;
import java.util.Map;

public class MainFragment extends Fragment {
    
    @BindView(R.id.homework_point)TextView mHomeworkPoint;
    
    @BindView(R.id.leave_point)TextView mLeavePoint;
    
    @BindView(R.id.temp_pick_point)TextView mTempTakePoint;
    
    @BindView(R.id.teacher_atten_point)TextView mTeacherAttenPoint;
    
    /**
     * Created in onCreateView, so the hide methods rely on the view having been built before they
     * touch stored records.
     */
    PushModelUtils mDBUtils;
    
    /**
     * The list is shared with the banner adapter and with the click listener. getBanner refills
     * this same instance, so both keep reading current data.
     */
    private ArrayList<BannerModel> mBannerDatas;
    
    @BindView(R.id.banner)Banner mBanner;
    
    private BannerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
            Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_main, container, false);        
        ButterKnife.bind(this, view);        
        // The host is cast to MainActivity, so this fragment only works inside that activity. The
        // call runs after binding, so the indicator views already exist.
        mDBUtils = new PushModelUtils();
        initBanner();
        getBanner();
        ((MainActivity)getActivity()).SetDotRemind();
        return view;
    }
    
    /**
     * Seeds one placeholder banner with a bundled drawable, type 1 and the school name, so the
     * carousel has content before any network reply.
     */
    private void initBanner(){
        mBannerDatas = new ArrayList<BannerModel>();    
        BannerModel bannerModel = new BannerModel();                
        bannerModel.photo_int = R.drawable.error_banner;
        bannerModel.photo = null;
        bannerModel.type = 1;
        bannerModel.title = Teacher.getInstance(getActivity()).schoolName;
        mBannerDatas.add(bannerModel);
        Point mPoint = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(mPoint); 
    	int mScreenWedth = mPoint.x;
        // The banner height is held at 7/15 of the screen width using integer arithmetic. For
        // example, width 1080 gives 1080*7/15 = 504 pixels.
        int mBannerHeight = mScreenWedth * 7 /15;
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        params.width = mScreenWedth;
        params.height = mBannerHeight;        
        mBanner.setLayoutParams(params);
        mAdapter = new BannerAdapter<BannerModel>(mBannerDatas) {
            @Override
            protected void bindTips(TextView tv, BannerModel datas) {
                tv.setText(datas.title);          
            }
            
            @Override
            public void bindImage(ImageView imageView, BannerModel datas) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // A remote photo takes priority. A resource image is used only when photo is null
                // and photo_int is non-zero, otherwise the ImageView is left unchanged.
                if(datas.photo != null) CommonTools.ImgPcsLoadWithoutClick(getActivity(),datas.photo,R.drawable.error_banner, imageView);
                else if(datas.photo_int!= 0 ) Picasso.with(getActivity()).load(datas.photo_int).into(imageView);                
            }
        };
        mBanner.setBannerAdapter(mAdapter);
        mBanner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener(){

            @Override
            public void onItemClick(int position) {
                BannerModel model = mBannerDatas.get(position);
                // Type 1, which the placeholder uses, is deliberately a no-op. Type 3 opens
                // TourWebViewActivity with an IntentModel and a fixed title. Every other type
                // opens WebViewActivity with plain url and title extras.
                if(model.type == 1);
                else if(model.type == 3){
                    Intent i = new Intent(getActivity(),TourWebViewActivity.class);
                    IntentModel iModel = new  IntentModel();
                    iModel.title = "活动详情";
                    iModel.url = model.url;
                    i.putExtra(TourWebViewActivity.INTENTMODEL, iModel);                   
                    startActivity(i); 
                }
                else {
                    Intent i = new Intent(getActivity(),WebViewActivity.class);
                    i.putExtra("url", model.url);
                    i.putExtra("title", model.title);
                    startActivity(i); 
                }
            }});
    }
    
    /**
     * One handler serves all grid entries. For the four entries that have dots, the matching hide
     * method runs before the screen opens, so the indicator and its stored record are cleared when
     * the user visits.
     */
    @OnClick({R.id.pick_up_manage,R.id.homework_correct,R.id.see_course,R.id.class_manage,R.id.homework_manage,
              R.id.teacher_atten,R.id.recipes,R.id.temp_manage,R.id.leave_manage,R.id.school_active})
    public void ItemClick(View view){
        switch (view.getId()) {
        case R.id.pick_up_manage:
            Intent pickupIntent = new Intent(getActivity(),PickupManageActivity.class);
            startActivity(pickupIntent);
            break;
        case R.id.homework_correct:
            Intent homeworkCorrectIntent = new Intent(getActivity(),HomeWorkCorrectActivity.class);
            hideHomeworkPoint();
            startActivity(homeworkCorrectIntent);
            break;
        case R.id.see_course:
            Intent scheduleIntent = new Intent(getActivity(),ScheduleActivity.class);
            startActivity(scheduleIntent);
            break;    
        case R.id.class_manage:
            Intent classIntent = new Intent(getActivity(),ClassDetailActivity.class);
        	startActivity(classIntent);
        	break;
        case R.id.homework_manage:
            Intent homeworkManageIntent = new Intent(getActivity(),HomeworkManageActivity.class);
        	startActivity(homeworkManageIntent);
        	break;    
        case R.id.teacher_atten:
            Intent attenCountIntent = new Intent(getActivity(),TeacherAttenCountActivity.class);
            hideTeacherPoint();
            startActivity(attenCountIntent);
            break;    
        case R.id.recipes:
            Intent recipesIntent = new Intent(getActivity(),RecipesActivity.class);
		    startActivity(recipesIntent);
            break;
        case R.id.temp_manage:
            Intent tempTakeIntent = new Intent(getActivity(),TempTakeManageActivity.class);
            hideTempTakePoint();
        	startActivity(tempTakeIntent);
        	break;
        case R.id.leave_manage:
            Intent leaveIntent = new Intent(getActivity(),LeaveManageActivity.class);
            hideLeavePoint();
        	startActivity(leaveIntent);
        	break;    
        case R.id.school_active:
            Intent schoolActivityIntent = new Intent(getActivity(),SchoolActivityActivity.class);
            startActivity(schoolActivityIntent);
            break;    
        }
    }

    @OnTouch({R.id.pick_up_manage,R.id.homework_correct,R.id.see_course,R.id.class_manage,R.id.homework_manage,
        R.id.teacher_atten,R.id.recipes,R.id.temp_manage,R.id.leave_manage})
    public boolean ItemTouch(View view, MotionEvent event){
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          view.setBackgroundColor(getResources().getColor(R.color.BACKGROUND));
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          view.setBackgroundColor(getResources().getColor(R.color.white));
          break;   
        }
        return false;
    }
    
    /**
     * Requests banners with the user id and session id. The result replaces the whole list,
     * including the placeholder.
     */
    private void getBanner(){
        Map<String, String> data = MddApiData.getInstance().getLogoutData(Teacher.getInstance(getActivity()).userId
                , Teacher.getInstance(getActivity()).sessionId);
        MddHttpTool.getInstance().GetBanner(data).enqueue(new MddCallback<JsonObject>(getActivity()) {

            @Override
            public void onMddSuccess(JsonObject data) {
                mBannerDatas.clear();
                JsonArray bannerList = data.get("data").getAsJsonArray();
                for(int i = 0;i <bannerList.size();i++){
                    BannerModel bannerModel = new Gson().fromJson(bannerList.get(i).getAsJsonObject(), BannerModel.class);
                    mBannerDatas.add(bannerModel);
                }
                // An empty server list would leave the carousel blank, so the same placeholder as
                // initBanner is added again.
                if(mBannerDatas.size()==0) {
                    BannerModel bannerModel = new BannerModel();                
                    bannerModel.photo_int = R.drawable.error_banner;
                    bannerModel.photo = null;
                    bannerModel.type = 1;
                    bannerModel.title = Teacher.getInstance(getActivity()).schoolName;
                    mBannerDatas.add(bannerModel);
                }                
                mBanner.notifyDataHasChanged();
            }

            // On failure the current banner list, at first the placeholder, stays as it is.
            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                
            }
            
        });
    }
    
    public void showTeacherPoint(){
        // The isAdded check lets the host call this while the fragment is detached without
        // touching views.
        if(isAdded())mTeacherAttenPoint.setVisibility(View.VISIBLE);
    }
    
    /**
     * This dot clears two stored records, codes 1 and 3. The other hide methods each clear one.
     */
    public void hideTeacherPoint(){
        if(isAdded()){
            mTeacherAttenPoint.setVisibility(View.GONE);
            mDBUtils.savePushFalse(1);//移除数据库中记录
            mDBUtils.savePushFalse(3);
        }
    }
    
    public void showTempTakePoint(){
        if(isAdded())mTempTakePoint.setVisibility(View.VISIBLE);
    }
    
    public void hideTempTakePoint(){
        if(isAdded()){
            mTempTakePoint.setVisibility(View.GONE);
            mDBUtils.savePushFalse(4);//移除数据库中记录
        }
    }
    
    public void showLeavePoint(){
        if(isAdded())mLeavePoint.setVisibility(View.VISIBLE);
    }
    
    public void hideLeavePoint(){
        if(isAdded()){
            mLeavePoint.setVisibility(View.GONE);
            mDBUtils.savePushFalse(5);//移除数据库中记录
        }
    }
    
    public void showHomeworkPoint(){
        if(isAdded())mHomeworkPoint.setVisibility(View.VISIBLE);
    }
    
    public void hideHomeworkPoint(){
        if(isAdded()){
            mHomeworkPoint.setVisibility(View.GONE);
            mDBUtils.savePushFalse(0);//移除数据库中记录
        }
    }
 
}
