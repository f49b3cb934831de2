/*
 * Builds the user profile tab from the Teacher singleton, with the name, code, class name and
 * avatar. It opens the settings screens, logs out after a confirmation dialog, and checks for a
 * new app version. Changing the avatar runs in a chain: OpenPhoto offers camera or album,
 * startCamera or startAlbum launches the picker, and onActivityResult turns the image into Base64.
 * SubmitImg uploads it, and UpdateTeacherPhoto sends the returned URL to the server. Only after
 * that second reply are the icon, Teacher.photo and the stored user record updated. The version
 * check calls the server with the installed version name and shows a forced or optional update
 * dialog depending on the reply.
 */
package com.cybevio.teacher.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Constant;
import com.cybevio.common.Model.UpDateModel;
import com.cybevio.common.Utils.SecurityUtils;
import com.cybevio.common.Utils.SharedPreferencesUtils;
import com.cybevio.common.Views.CommonDialog;
import com.cybevio.common.Views.CommonPopWindow;
import com.cybevio.teacher.Activity.UserCenterTab.AboutMddActivity;
import com.cybevio.teacher.Activity.UserCenterTab.ChangePwdActivity;
import com.cybevio.teacher.Activity.UserCenterTab.ChangeTelActivity;
import com.cybevio.teacher.Activity.UserCenterTab.FeedbackActivity;
import com.cybevio.teacher.Activity.UserCenterTab.RegisterFaceBriefActivity;
import com.cybevio.teacher.Activity.UserCenterTab.SchoolInfoActivity;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * Activity中的一个Tab，继承自Fragment
 * 各个子Item跳转case分别在OnItemClick()方法中
 */
public class UserCenterFragment extends Fragment {

    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_code)
    TextView mUserCode;
    @BindView(R.id.class_name)
    TextView mClassName;

    @BindView(R.id.user_icon)
    CircleImageView mUserIcon;

    /**
     * A new popup is built on each OpenPhoto call and replaces the previous one.
     */
    CommonPopWindow mPopWindow;

    //存储和相机权限
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * onActivityResult tells the two image sources apart by these request codes.
     */
    public final int REQ_PHOTO = 211;
    public final int REQ_CAMERA = 212;


    public UserCenterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        ButterKnife.bind(this, view);

        // The profile text is read from Teacher once, when the view is built.
        mUserName.setText(Teacher.getInstance(getActivity()).realname);
        mUserCode.setText("识别码:" + Teacher.getInstance(getActivity()).jobNum);
        // The avatar is loaded only when a non-empty photo address exists; otherwise the layout's
        // default image stays.
        if ((Teacher.getInstance(getActivity()).photo != null) &&
                (!"".equals(Teacher.getInstance(getActivity()).photo))) {
            CommonTools.CirCleImgPcsLoad(getActivity(),
                    Teacher.getInstance(getActivity()).photo, mUserIcon);
        }
        mClassName.setText(Teacher.getInstance(getContext()).className);

        return view;
    }

    @OnClick({R.id.user_logout})
    public void Logout(View view) {
        // Logout runs only from the positive button; the negative button just closes the dialog.
        new CommonDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("您要退出登录吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GoLogout();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 退出登录
     */
    private void GoLogout() {
        Map<String, String> data = MddApiData.getInstance().getLogoutData(
                Teacher.getInstance(getActivity()).userId,
                Teacher.getInstance(getActivity()).sessionId);

        MddHttpTool.getInstance(getActivity()).Logout(data).enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // The stored "user_pwd_t" value is emptied before MainActivity is started with
                // start_info "login"; the server failure callback does nothing, so a failed logout
                // keeps the user on this screen.
                SharedPreferencesUtils.saveString(UserCenterFragment.this.getActivity(), "user_pwd_t", "");

                Intent loginIntent = new Intent(UserCenterFragment.this.getActivity(), MainActivity.class);
                loginIntent.putExtra("start_info", "login");
                UserCenterFragment.this.startActivity(loginIntent);
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    @OnClick({R.id.user_info, R.id.check_update, R.id.about_mdd, R.id.account_manage,
            R.id.edit_pwd, R.id.edit_tel, R.id.add_face, R.id.school_manage})
    public void OnItemClick(View view) {
        // The case labels come from the @OnClick list above; an id missing from that list never
        // reaches this switch.
        switch (view.getId()) {
            case R.id.user_info:
                OpenPhoto();
                break;

            case R.id.school_manage:
                Intent schoolIntent = new Intent(getActivity(), SchoolInfoActivity.class);
                startActivity(schoolIntent);
                break;

            case R.id.edit_tel:
                Intent telIntent = new Intent(getActivity(), ChangeTelActivity.class);
                startActivity(telIntent);
                break;

            case R.id.edit_pwd:
                Intent pwdIntent = new Intent(getActivity(), ChangePwdActivity.class);
                startActivity(pwdIntent);
                break;

            case R.id.add_face:
                Intent faceIntent = new Intent(getActivity(), RegisterFaceBriefActivity.class);
                startActivity(faceIntent);
                break;

            case R.id.about_mdd:
                Intent aboutIntent = new Intent(getActivity(), AboutMddActivity.class);
                startActivity(aboutIntent);
                break;

            case R.id.check_update:
                InspectVersion();
                break;

            case R.id.account_manage:
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;


            default:
                break;
        }
    }

    public void OpenPhoto() {
        // btn1 (camera) checks both permissions with request code 0, and btn2 (album) checks only
        // PERMISSIONS[0] with request code 1.
        String[] popTitle = new String[]{"拍照", "相册"};
        mPopWindow = new CommonPopWindow(getActivity(), popTitle,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn1:
                                if (CommonTools.checkAndRequestPermiss(getActivity(), 0, PERMISSIONS)) {
                                    // The method takes a grant-result array; a one-element granted
                                    // array is passed here when checkAndRequestPermiss returns
                                    // true.
                                    startCamera(new int[]{PackageManager.PERMISSION_GRANTED});
                                }
                                break;
                            case R.id.btn2:
                                if (CommonTools.checkAndRequestPermiss(getActivity(), 1, PERMISSIONS[0])) {
                                    startAlbum(new int[]{PackageManager.PERMISSION_GRANTED});
                                }
                                break;
                        }
                    }
                });
        // Anchored at the host activity's main_view, so that activity must contain a view with
        // this id.
        mPopWindow.showAtLocation((View) getActivity().findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void startCamera(int[] grantResults) {
        // Only the first grant result is checked; an empty array counts as denied and shows the
        // toast.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//动作：图像捕获
            startActivityForResult(intent, REQ_CAMERA);
        } else {
            Toast.makeText(getActivity(), "权限不足", Toast.LENGTH_SHORT).show();
        }
    }

    public void startAlbum(int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageSelect();
        } else {
            Toast.makeText(getActivity(), "权限不足", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片选择器
     */
    public void imageSelect() {

        // Allows one photo, shows a camera tile, and is started from the host activity with
        // REQ_PHOTO.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setGridColumnCount(3)
                .setPreviewEnabled(false)
                .setShowGif(true)
                .start(getActivity(), REQ_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without an output URI, ACTION_IMAGE_CAPTURE returns a small Bitmap in the "data" extra,
        // and that Bitmap is converted to Base64 here.
        if (data != null && (Activity.RESULT_OK == resultCode) && (requestCode == REQ_CAMERA)) {
            Log.e("SubmitImg", "camera");
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            String imgBase64 = CommonTools.bitmapToBase64(bitmap);

            SubmitImg(imgBase64);
        }

        // Only the first selected path is decoded; an empty or missing selection uploads nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_PHOTO) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (photos != null && requestCode == REQ_PHOTO) {
                if (photos.size() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(photos.get(0));
                    String imgBase64 = CommonTools.bitmapToBase64(bitmap);

                    SubmitImg(imgBase64);
                }
            }
        }

    }

    /**
     * First of two requests: it uploads the Base64 image under the type "head_img", and the URL
     * found at data.url in the reply is passed to UpdateTeacherPhoto.
     */
    private void SubmitImg(String imgBase64) {
        Log.e("SubmitImg", "SubmitImg");

        Map<String, String> data = MddApiData.getInstance().getUploadImgData(
                Teacher.getInstance(getContext()).userId,
                Teacher.getInstance(getContext()).sessionId,
                imgBase64,
                "head_img");

        MddHttpTool.getInstance().UploadImg(data).enqueue(new MddCallback<JsonObject>(getContext()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                final String url = data.getAsJsonObject("data").get("url").getAsString();

                UpdateTeacherPhoto(url);
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Second request: it binds the uploaded URL to the teacher. Only after success are the icon
     * and the in-memory Teacher.photo changed, so a failure leaves the old avatar everywhere.
     */
    private void UpdateTeacherPhoto(final String url) {
        Map<String, String> data = MddApiData.getInstance().getUpdateTeacherImgData(
                Teacher.getInstance(getContext()).userId,
                Teacher.getInstance(getContext()).sessionId,
                url);

        MddHttpTool.getInstance().UpdateTeacherImg(data).enqueue(new MddCallback<JsonObject>(getContext()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                CommonTools.ImgPcsLoadWithoutClick(UserCenterFragment.this.getContext(), url, mUserIcon);
                // This must be set before the singleton is serialized below, or the saved record
                // would keep the old photo.
                Teacher.getInstance(UserCenterFragment.this.getContext()).photo = url;

                // The whole Teacher singleton is re-saved as encrypted JSON under "user_info_t",
                // where Teacher.getInstance reads it, so the new photo is kept after a restart.
                Gson gson = new Gson();
                SharedPreferencesUtils.saveString(UserCenterFragment.this.getContext(), "user_info_t",
                        SecurityUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER",
                                gson.toJson(Teacher.getInstance(UserCenterFragment.this.getContext()))));
                Toast.makeText(UserCenterFragment.this.getContext(), "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Sends "1" and the installed versionName to the server; if the package lookup throws, or the
     * name is null or empty, an empty string is sent.
     */
    private void InspectVersion() {
        String versionName = "";

        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);

            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        Map<String, String> data = MddApiData.getInstance().getVersionInfo("1", versionName);

        MddHttpTool.getInstance(getActivity())
                .GetAPKVerSion(data)
                .enqueue(new MddCallback<JsonObject>(getActivity()) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // Set on any successful reply, whether or not an update exists.
                Constant.isCheckedUpdate = true;
                final UpDateModel updateModel = new Gson().fromJson(data.get("data").getAsJsonObject(), UpDateModel.class);
                // mustUpdate is tested first, so it wins when both flags are 1.
                if (updateModel.mustUpdate == 1) {
                    MustDialog(updateModel);
                } else if (updateModel.needUpdate == 1) {
                    NeedDialog(updateModel);
                } else {
                    Toast.makeText(UserCenterFragment.this.getActivity(), "版本已是最新", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {
                Toast.makeText(UserCenterFragment.this.getActivity(), "暂时无法更新", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Forced update dialog: it has only an update button, and that button never calls dismiss,
     * unlike NeedDialog's.
     */
    public void MustDialog(final UpDateModel upDateModel) {
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());

        // updateInfo must hold at least two entries: [0] is the title and [1] the message, with
        // each '|' turned into a line break, e.g. "a|b" shows as two lines.
        builder.setTitle(upDateModel.updateInfo[0])
                .setMessage(upDateModel.updateInfo[1].replaceAll("\\|", "\n"))
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The address is Constant.Album_Base_Url followed by updateUrl, opened
                        // with a VIEW intent for whatever app handles it.
                        Uri content_url = Uri.parse(Constant.Album_Base_Url + upDateModel.updateUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * Optional update dialog: the update button closes it before opening the address, and the
     * ignore button only closes it.
     */
    public void NeedDialog(final UpDateModel upDateModel) {
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());

        builder.setTitle(upDateModel.updateInfo[0])
                .setMessage(upDateModel.updateInfo[1].replaceAll("\\|", "\n"))
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(Constant.Album_Base_Url + upDateModel.updateUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

}
