/*
 * Captures a face from the front camera and turns it into a recognition feature that is uploaded
 * for the current teacher. The camera view calls setupCamera to open the camera and choose a
 * preview size, then calls onPreview for each NV21 frame. While mRecPause is false, onPreview runs
 * the tracking engine, keeps the first detected face and a copy of its frame, and returns face
 * rectangles for drawing. FRAbsLoop runs on its own thread and watches that stored frame. It sets
 * mRecPause, extracts the feature into mFaceBytes, and shows a rotated JPEG snapshot with the
 * refresh and next buttons. refresh resumes detection, and doNext uploads mFaceBytes.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKVersion;
import com.arcsoft.facetracking.AFT_FSDKEngine;
import com.arcsoft.facetracking.AFT_FSDKFace;
import com.arcsoft.facetracking.AFT_FSDKVersion;
import com.google.gson.JsonObject;
import com.guo.android_extend.java.AbsLoop;
import com.guo.android_extend.java.ExtByteArrayOutputStream;
import com.guo.android_extend.tools.CameraHelper;
import com.guo.android_extend.widget.CameraFrameData;
import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Utils.CameraUtils;
import com.cybevio.common.Utils.FaceUtils;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterFaceActivity extends BaseActivity implements CameraSurfaceView.OnCameraListener, View.OnTouchListener, Camera.AutoFocusCallback {
    private final String TAG = this.getClass().toString();

    /**
     * 相机
     */
    private Camera mCamera;
    private CameraSurfaceView mSurfaceView;
    private CameraGLSurfaceView mGLSurfaceView;
    /**
     * 图片大小
     */
    private int mWidth = 0;
    /**
     * Set in setupCamera and used by the loop thread to describe mImageNV21, so they must match
     * the preview size actually in use.
     */
    private int mHeight = 0;

    /**
     * 人脸检测
     */
    AFT_FSDKVersion version = new AFT_FSDKVersion();
    AFT_FSDKEngine engine = new AFT_FSDKEngine();
    /**
     * Reused for every frame. onPreview clears it after copying out the rectangles, so each call
     * starts from an empty list.
     */
    List<AFT_FSDKFace> result = new ArrayList<>();
    /**
     * 预览图片的yuv类型
     */
    private int mFormat = 0;
    /**
     * 线程
     */
    FRAbsLoop mFRAbsLoop = null;
    Handler mHandler;

    //标识预览画面是否左右调转
    boolean mCameraMirror;
    //标识预览画面顺时针旋转多少度
    int mCameraRotate;
    //标识将那个相机作为预览
    int mCameraID;
    //是否暂停识别画面
    private boolean mRecPause = true;
    //检测到的人脸及其所在帧
    AFT_FSDKFace mAFT_FSDKFace = null;
    /**
     * A non-null value together with mRecPause being false is the signal FRAbsLoop polls for.
     */
    byte[] mImageNV21 = null;

    //用户进来的类型
    private int type = 0;
    private String mTel;
    private String mSchoolId;
    private String mParentId;

    /**
     * Base64 text of the last successfully extracted feature, written on the loop thread and read
     * by doNext.
     */
    private String mFaceBytes;

    @BindView(R.id.btn_refresh)
    Button mBtnRefresh;
    @BindView(R.id.iv_face)
    ImageView mIvFace;
    @BindView(R.id.btn_next)
    Button mBtnNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_face);
        setCenterTitle("注册");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Extras are read only when present, so a plain launch leaves these fields at their
        // defaults.
        if (intent.getExtras() != null) {
            type = intent.getExtras().getInt("add_type");
            mTel = intent.getExtras().getString("tel");
            mSchoolId = intent.getExtras().getString("schoolId");
            mParentId = intent.getExtras().getString("parentId");
        }
        //使用前置摄像头
        mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
        //前置和后置摄像头方向不一样
        mCameraRotate = 270;
        //标识预览画面是否左右调转
        mCameraMirror = true;
        //相机支持的格式
        mFormat = ImageFormat.NV21;
        mHandler = new Handler();
        //渲染预览画面
        mGLSurfaceView = (CameraGLSurfaceView) findViewById(R.id.glsurfaceView);
        mGLSurfaceView.setOnTouchListener(this);
        //相机回调
        mSurfaceView = (CameraSurfaceView) findViewById(R.id.surfaceView);
        mSurfaceView.setOnCameraListener(this);
        mSurfaceView.setupGLSurafceView(mGLSurfaceView, true, mCameraMirror, mCameraRotate);
        //初始化人脸检测引擎
        engine.AFT_FSDK_InitialFaceEngine(FaceUtils.appid, FaceUtils.ft_key, 5, 16, 1);
        engine.AFT_FSDK_GetVersion(version);
        //提取特征值
        mFRAbsLoop = new FRAbsLoop();
        // Starting the loop runs its setup, which initialises the separate recognition engine used
        // only by that thread.
        mFRAbsLoop.start();
    }


    @OnClick(R.id.btn_next)
    public void doNext(View v) {
        Teacher teacher = Teacher.getInstance(this);
        // Uses tel, schoolId and userId from the Teacher instance together with the feature from
        // the last capture.
        Map<String, String> faceData = MddApiData.getInstance().getTeacherFaceInfo(teacher.tel, teacher.schoolId, teacher.userId, mFaceBytes);
        MddHttpTool.getInstance().AddTeacherFaceInfo(faceData).enqueue(new MddCallback<JsonObject>(this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                Toast.makeText(RegisterFaceActivity.this, "人脸识别成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    @OnClick(R.id.btn_refresh)
    public void refresh(View v) {
        mBtnRefresh.setVisibility(View.INVISIBLE);
        mIvFace.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);
        // After one second the stored frame is cleared before detection resumes. This order keeps
        // the loop from seeing mRecPause false while the old frame is still set, which would
        // extract it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageNV21 = null;
                mRecPause = false;
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the loop lets its over method release the recognition engine. The tracking
        // engine is released on the next line.
        mFRAbsLoop.shutdown();
        engine.AFT_FSDK_UninitialFaceEngine();
    }

    /**
     * setupCamera 会自动被调用
     */
    @Override
    public Camera setupCamera() {
        //打开指定摄像头
        mCamera = Camera.open(mCameraID);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            //设置相机预览的格式 NV21
            parameters.setPreviewFormat(mFormat);
            // Picks one of the camera's supported preview sizes using the GL view's current width
            // and height.
            Camera.Size ps = CameraUtils.getCloselyPreSize(true, mGLSurfaceView.getWidth(), mGLSurfaceView.getHeight(), parameters.getSupportedPreviewSizes());
            mWidth = ps.width;
            mHeight = ps.height;
            parameters.setPreviewSize(mWidth, mHeight);
            Log.d(TAG, "setPreviewSize:" + mWidth + "x" + mHeight);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Log.d(TAG, "e:" + e);
        }
        return mCamera;
    }

    @Override
    public void setupChanged(int format, int width, int height) {
    }

    /**
     * 开始预览之前调用，决定是否延后启动预览
     */
    @Override
    public boolean startPreviewLater() {
        // Returning false lets the preview start right away.
        return false;
    }

    /**
     * 在预览屏幕的方法中调用
     * 返回用于渲染的人脸框
     *
     * @param data       当前帧数据
     * @param width      width
     * @param height     height
     * @param format     format
     * @param timestamp  时间戳
     */
    @Override
    public Object onPreview(byte[] data, int width, int height, int format, long timestamp) {
        // While paused, no detection runs and null is returned, so no face box is drawn.
        if (mRecPause) {
            return null;
        }

        engine.AFT_FSDK_FaceFeatureDetect(data, width, height, AFT_FSDKEngine.CP_PAF_NV21, result);

        if (!result.isEmpty()) {
            // Both are cloned because result is cleared below and the frame array belongs to the
            // callback. With two faces detected, both get rectangles but only the first is kept
            // for recognition.
            mAFT_FSDKFace = result.get(0).clone();
            mImageNV21 = data.clone();
        }

        //copy rects
        Rect[] rects = new Rect[result.size()];
        for (int i = 0; i < result.size(); i++) {
            rects[i] = new Rect(result.get(i).getRect());
        }
        //clear result.
        result.clear();
        //return the rects for render.
        return rects;
    }

    /**
     * 线程配置
     * 提取的数据从这里传递
     */
    class FRAbsLoop extends AbsLoop {

        /**
         * These fields shadow the outer ones. They are recognition-engine objects and are touched
         * only on the loop thread.
         */
        AFR_FSDKVersion version = new AFR_FSDKVersion();
        AFR_FSDKEngine engine = new AFR_FSDKEngine();
        AFR_FSDKFace result = new AFR_FSDKFace();

        @Override
        public void setup() {
            engine.AFR_FSDK_InitialEngine(FaceUtils.appid, FaceUtils.fr_key);
            engine.AFR_FSDK_GetVersion(version);
        }

        @Override
        public void loop() {
            // Pausing first means onPreview stops storing new frames and the loop does not start a
            // second extraction while this one runs.
            if (mImageNV21 != null && !mRecPause) {
                //切换成暂停状态
                mRecPause = true;

                // The face rectangle and angle come from the tracking result stored with this same
                // frame.
                AFR_FSDKError error = engine.AFR_FSDK_ExtractFRFeature(mImageNV21, mWidth, mHeight, AFR_FSDKEngine.CP_PAF_NV21, mAFT_FSDKFace.getRect(), mAFT_FSDKFace.getDegree(), result);
                if (error.getCode() == error.MOK) {
                    mFaceBytes = Base64.encodeToString(result.getFeatureData(), Base64.DEFAULT);
                    // The frame is rotated by 90 degrees, so width and height swap. A 640x480
                    // frame becomes a YuvImage 480 wide and 640 high, and the crop Rect uses the
                    // same swapped size.
                    byte[] rotateData = CameraUtils.rotateYUV420Degree90(mImageNV21, mWidth, mHeight);
                    //转换成图片
                    YuvImage yuv_image = new YuvImage(rotateData, ImageFormat.NV21, mHeight, mWidth, null);
                    ExtByteArrayOutputStream ops = new ExtByteArrayOutputStream();
                    yuv_image.compressToJpeg(new Rect(0, 0, mHeight, mWidth), 100, ops);
                    final Bitmap bmp = BitmapFactory.decodeByteArray(ops.getByteArray(), 0, ops.getByteArray().length);

                    // Views can only be changed on the UI thread, so the bitmap is handed over
                    // here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnRefresh.setText("重新识别");
                            // Flipping the vertical axis of the rotated image matches the mirrored
                            // preview the user saw.
                            if (mCameraMirror)
                                mIvFace.setScaleY(-1);
                            mIvFace.setImageBitmap(bmp);
                            mBtnRefresh.setVisibility(View.VISIBLE);
                            mIvFace.setVisibility(View.VISIBLE);
                            mBtnNext.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    //切换回人脸识别状态
                    mRecPause = false;
                }

            }
        }

        @Override
        public void over() {
            engine.AFR_FSDK_UninitialEngine();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focuses at the touched point with this activity as the autofocus callback. Returning
        // false leaves the event unconsumed.
        CameraHelper.touchFocus(mCamera, event, v, this);
        return false;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success)
            Log.d(TAG, "Camera Focus SUCCESS!");
    }

    @Override
    public void onBeforeRender(CameraFrameData data) {
    }

    @Override
    public void onAfterRender(CameraFrameData data) {

    }


}
