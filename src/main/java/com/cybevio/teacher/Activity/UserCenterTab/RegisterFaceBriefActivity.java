package com.cybevio.teacher.Activity.UserCenterTab;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cybevio.common.BaseActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.teacher.R;

/**
 * 刷脸说明页：说明人脸注册的用途，从这里进入人脸注册
 */
public class RegisterFaceBriefActivity extends BaseActivity {
    public final int REQ_CAMERA = 1;
    public final int REQ_REGISTER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_face_brief);
        setCenterTitle("刷脸");
    }

    public void StartRegister(View view) {
        // 人脸注册要用前置摄像头
        if (CommonTools.checkAndRequestPermiss(this, REQ_CAMERA, Manifest.permission.CAMERA)) {
            startActivityForResult(new Intent(this, RegisterFaceActivity.class), REQ_REGISTER);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, RegisterFaceActivity.class), REQ_REGISTER);
            } else {
                Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功后回到"我的"
        if (requestCode == REQ_REGISTER && resultCode == RESULT_OK) {
            finish();
        }
    }
}
