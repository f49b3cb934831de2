/*
 * Shows the app's about page. On creation it binds the views and sends a request for contact
 * details, which fills the phone, WeChat and website texts when it succeeds. It also fills the
 * version text from the installed package. Click listeners open the privacy and agreement screens,
 * dial the shown phone number, and open the shown website address. The phone and website handlers
 * read whatever text their views hold at click time, so they use server values only once the
 * request has succeeded.
 */
package com.cybevio.teacher.Activity.UserCenterTab;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cybevio.common.AgreementActivity;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.PrivacyActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.List;
import java.util.Map;

/**
 * 关于萌点点Activity
 */
public class AboutMddActivity extends BaseActivity{
    @BindView(R.id.privacy)
    TextView mPrivacy;
    @BindView(R.id.agreement)
    TextView mAgreement;
    /**
     * Order matters: index 0 is phone, 1 is WeChat, 2 is website and 3 is version, and the rest of
     * the class reads these positions by number.
     */
    @BindViews({R.id.phone,R.id.weixin,R.id.web,R.id.version})
    List<TextView> mTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mdd);
        setCenterTitle("关于萌点点");
        // Binding must come after setContentView, because the fields are looked up in the inflated
        // layout, and before any use of mPrivacy, mAgreement or mTexts below.
        ButterKnife.bind(AboutMddActivity.this);
        // The request runs asynchronously, so the click listeners below are attached before its
        // reply arrives.
        getAppInfo();
        //获取版本号
        PackageManager pm=getPackageManager();
        try {
            // Flag 0 asks for no extra package details; versionName is the display string shown in
            // the version text.
            PackageInfo pi=pm.getPackageInfo(getPackageName(),0);
            mTexts.get(3).setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //隐私政策设定点击事件
        mPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AboutMddActivity.this, PrivacyActivity.class);
                startActivity(i);
            }
        });
        //用户协议设定点击事件
        mAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AboutMddActivity.this, AgreementActivity.class);
                startActivity(i);
            }
        });
        mTexts.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call; the URI is "tel:" followed by the trimmed phone text.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:"+mTexts.get(0).getText().toString().trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mTexts.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Uses the website text set by getAppInfo, trimmed, as the address to view.
                Uri content_url = Uri.parse(mTexts.get(2).getText().toString().trim());
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }


    private void getAppInfo() {
        // Sends the signed-in teacher's user id and session id with the "about_us" key; the
        // callback below handles the reply.
        Map<String,String> data= MddApiData.getInstance().getAppInfoData(Teacher.getInstance(AboutMddActivity.this).userId,Teacher.getInstance(AboutMddActivity.this).sessionId,"about_us");
        MddHttpTool.getInstance().GetAppInfo(data).enqueue(new MddCallback<JsonObject>(AboutMddActivity.this) {
            @Override
            public void onMddSuccess(JsonObject data) {
                // The reply is expected to wrap its fields under "data"; each of the three keys is
                // read as a string and placed at its matching index in mTexts.
                JsonObject jsb=data.get("data").getAsJsonObject();
                String tel=jsb.get("appCustomTel").getAsString();
                String web=jsb.get("appWebsiteUrl").getAsString();
                String weixin=jsb.get("appWechatNo").getAsString();
                mTexts.get(0).setText(tel);
                mTexts.get(1).setText(weixin);
                mTexts.get(2).setText(web);
            }

            // Failures reported here take no extra action, so the page keeps the texts from its
            // layout.
            @Override
            public void onMddEspecialFail(String errorCode, String errorMsg) {

            }
        });
    }
}
