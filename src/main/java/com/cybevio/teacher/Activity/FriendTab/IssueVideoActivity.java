/*
 * Publishes a short video from a local file whose path arrives in the launching Intent, previewing
 * it on start. The "issue" menu item starts a chain of three asynchronous requests. UploadVideo
 * sends the file and stores the returned URL, UploadImg then grabs a frame, uploads it as Base64
 * and stores its URL, and IssueDynamic posts the typed text with both URLs. isUploading stops a
 * second chain from starting while one runs, and the local video file is deleted in onDestroy
 * whether or not publishing finished.
 */
package com.cybevio.teacher.Activity.FriendTab;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.HaveNextMddCallback;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 说    明：发布视频
 */

public class IssueVideoActivity extends BaseActivity {

    @BindView(R.id.video_preview)
    JZVideoPlayerStandard mVideoPreview;

    @BindView(R.id.content)
    TextView mContentText;

    /**
     * Set when UploadVideo begins and cleared when the video upload or the final publish request
     * reports failure; on success the activity finishes instead.
     */
    private boolean isUploading =false;
    /**
     * mVideoUrl and mImgUrl are filled in order by the two upload callbacks, and IssueDynamic
     * reads both, so it must only run after both steps have answered.
     */
    private String mVideoUrl="";
    private String mImgUrl="";
    private String mVideoPath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_video);
        setCenterTitle("发布小视频");

        ButterKnife.bind(this);

        // getExtras() is assumed non-null here; if the extras lack a "video_path" key, getString
        // returns null, which DeleteVideo's null check covers.
        mVideoPath=getIntent().getExtras().getString("video_path");
        mVideoPreview.setUp(mVideoPath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        mVideoPreview.startVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the file at mVideoPath once the screen is destroyed, including when the user
        // leaves without publishing.
        DeleteVideo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_title, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.issue) {
            UploadVideo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void UploadVideo(){
        // A repeated tap while a chain is in progress returns without sending anything.
        if(isUploading){
            return;
        }else{
            isUploading=true;
        }
        File file=new File(mVideoPath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("video/mp4"), file);
        // The part uses the form field name "image" with the file's own name and type video/mp4;
        // the constant "2" is passed to getVideoUrlData as given.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        Map<String ,String >data= MddApiData.getInstance().getVideoUrlData(Teacher.getInstance(this).userId,
                Teacher.getInstance(this).sessionId,"2");

        MddHttpTool.getInstance(this).UploadFile(data,body).enqueue(new HaveNextMddCallback(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // The reply is read as {"data":{"url":...}}; the cover step starts only after this
                // URL is stored, keeping the three requests in sequence.
                mVideoUrl=data.get("data").getAsJsonObject().get("url").getAsString();
                UploadImg();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                Log.e("文件上传","fail");
                // Clearing the guard lets the menu item start the whole chain again.
                isUploading=false;
            }
        });
    }

    public void UploadImg(){
        MediaMetadataRetriever mmr=new MediaMetadataRetriever();
        mmr.setDataSource(mVideoPath);

        // getFrameAtTime() with no arguments returns a frame the retriever picks, used as the
        // cover; the catch is required because release() declares IOException.
        Bitmap bitmap=mmr.getFrameAtTime();
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String base64= CommonTools.bitmapToBase64(bitmap);

        Map<String ,String >data=MddApiData.getInstance().getUploadImgData(  Teacher.getInstance(IssueVideoActivity.this).userId,
                Teacher.getInstance(IssueVideoActivity.this).sessionId,base64,"friend_circle");

        MddHttpTool.getInstance(this).UploadImg(data).enqueue(new HaveNextMddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                mImgUrl=data.get("data").getAsJsonObject().get("url").getAsString();
                IssueDynamic();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // A failed cover upload does not stop publishing: the post goes out with an empty
                // image URL.
                mImgUrl="";
                IssueDynamic();
            }
        });
    }

    private void IssueDynamic() {
        // The text may be empty; only the trimmed value is sent.
        String   content = mContentText.getText().toString().trim();

        Map<String , String>data= MddApiData.getInstance().
                getIssueVideoData(  Teacher.getInstance(IssueVideoActivity.this).userId,
                        Teacher.getInstance(IssueVideoActivity.this).sessionId,content,mVideoUrl,mImgUrl);

        MddHttpTool.getInstance().IssueVideo(data).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                Toast.makeText(IssueVideoActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the calling screen that a post was made.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                // Clearing the guard allows a retry, which restarts from the video upload.
                isUploading=false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player of this library when the screen leaves the foreground, so playback
        // does not continue behind other screens.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    private void DeleteVideo(){
        if(mVideoPath!=null){
            File file=new File(mVideoPath);
            file.delete();
        }
    }

}
