/*
 * Signs a user in, making sure an app version check runs first. StartLogin checks the shared
 * Constant.isCheckedUpdate flag: while it is false it calls InspectVersion instead, whose
 * successful response sets the flag and then shows a mandatory or optional update dialog or calls
 * StartLogin again, which now goes on to the login request. A successful login stores the
 * encrypted user info and phone number, publishes the Teacher object and title to shared static
 * fields, and opens MainActivity. onCreate prefills the inputs from encrypted values saved
 * earlier.
 */
package com.cybevio.teacher.Login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.common.Constant;
import com.cybevio.common.Model.UpDateModel;
import com.cybevio.common.Utils.SecurityUtils;
import com.cybevio.common.Utils.SharedPreferencesUtils;
import com.cybevio.common.Views.CommonDialog;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity
{
    
    /**
     * Index 0 is the account field and index 1 the password field.
     */
    @BindViews({R.id.accountenter, R.id.passwordenter}) List<EditText> mEditList;
    /**
     * Holds the decrypted saved values after onCreate and is overwritten with the typed values at
     * each login attempt; the success callback reads tel from here.
     */
    String tel;
    String pwd;
    /**
     * Set from the "clear_pwd" extra; when true the password field and its saved value are
     * emptied.
     */
    boolean isClearPwd = false;
    
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_login );
        getSupportActionBar().setDisplayHomeAsUpEnabled( false );
        ButterKnife.bind( this );
        setCenterTitle( "登录" );
        Bundle b = getIntent().getExtras();
        if ( b != null )
        {
            isClearPwd = b.getBoolean( "clear_pwd" );
        }
        // Both stored values go through SecurityUtils.decrypt with the same key the login callback
        // encrypts with; a field is filled only when its result is non-empty.
        tel = SecurityUtils.decrypt( "ENCRYPTION_KEY_PLACEHOLDER", SharedPreferencesUtils.getString( LoginActivity.this, "user_name_t" ) );
        pwd = SecurityUtils.decrypt( "ENCRYPTION_KEY_PLACEHOLDER", SharedPreferencesUtils.getString( LoginActivity.this, "user_pwd_t" ) );
        if ( !"".equals( tel ) )
        {
            mEditList.get( 0 ).setText( tel );
        }
        if ( !"".equals( pwd ) )
        {
            mEditList.get( 1 ).setText( pwd );
        }
        // Runs after prefilling so it overrides a restored password.
        if ( isClearPwd )
        {
            mEditList.get( 1 ).setText( "" );
            SharedPreferencesUtils.saveString( LoginActivity.this, "user_pwd_t", "" );
        }
        
    }
    
    public void GoForget( View view ) throws Exception
    {
        // The login screen is not finished, so going back from the reset screen returns here.
        Intent i = new Intent( LoginActivity.this, ForgetPwdActivity.class );
        startActivity( i );
    }
    
    public void Login( View view ) throws Exception
    {
        StartLogin();
    }
    
    public void StartLogin()
    {
        // Until the flag is set, a tap triggers the version check instead of logging in;
        // InspectVersion calls back into StartLogin when no update is required.
        if ( Constant.isCheckedUpdate == false )
        {
            InspectVersion();
        }
        else
        {
            // lastClick comes from the superclass; a tap within 2000 ms of the last accepted one
            // is ignored, e.g. a second tap 1500 ms later does nothing.
            if ( System.currentTimeMillis() - lastClick >= 2000 )
            {
                lastClick = System.currentTimeMillis();
                tel = mEditList.get( 0 ).getText().toString().trim();
                pwd = mEditList.get( 1 ).getText().toString().trim();
                // The push registration ID is sent along with the credentials.
                String jg_push = JPushInterface.getRegistrationID( LoginActivity.this );
                Log.e( "Login_push", jg_push );
                Map<String, String> data = MddApiData.getInstance().getLoginData( tel, pwd, jg_push );
                MddHttpTool.getInstance( this ).Login( data ).enqueue( new MddCallback<JsonObject>( this )
                {
                    @Override
                    public void onMddSuccess( JsonObject data )
                    {
                        // The response's "data" object is both stored encrypted and parsed into
                        // the Teacher model.
                        JsonObject result = data.getAsJsonObject( "data" );
                        MainActivity.isLogin = true;
                        SharedPreferencesUtils.saveString( LoginActivity.this, "user_info_t", SecurityUtils.encrypt( "ENCRYPTION_KEY_PLACEHOLDER", result.toString() ) );
                        SharedPreferencesUtils.saveString( LoginActivity.this, "user_name_t", SecurityUtils.encrypt( "ENCRYPTION_KEY_PLACEHOLDER", tel ) );
                        // Only the phone number is kept for prefilling; the saved password is
                        // overwritten with an empty string.
                        SharedPreferencesUtils.saveString( LoginActivity.this, "user_pwd_t", "" );
                        Teacher teacher = new Gson().fromJson( result, Teacher.class );
                        Teacher.setParent( teacher );
                        // The title is the class type and class name joined without a separator.
                        BaseActivity.title = teacher.classType + teacher.className;
                        Intent i = new Intent( LoginActivity.this, MainActivity.class );
                        startActivity( i );
                        // Finishing removes the login screen, so back from MainActivity does not
                        // return to it.
                        finish();
                    }
                    
                    @Override
                    public void onMddEspecialFail( String _statusCode, String _statusDetail )
                    {
                    }
                } );
            }
        }
    }
    
    
    /**
     * 版本检查更新
     */
    private void InspectVersion()
    {
        // Stays empty if the package lookup fails or reports no version name, and the request is
        // still sent.
        String versionName = "";
        try
        {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo( getPackageName(), 0 );
            versionName = pi.versionName;
            if ( versionName == null || versionName.length() <= 0 )
            {
                versionName = "";
            }
        }
        catch ( Exception e )
        {
            Log.e( "VersionInfo", "Exception", e );
        }
        
        Map<String, String> data = MddApiData.getInstance().getVersionInfo( "1", versionName );
        MddHttpTool.getInstance().GetAPKVerSion( data ).enqueue( new MddCallback<JsonObject>( LoginActivity.this )
        {
            @Override
            public void onMddSuccess( JsonObject data )
            {
                // The flag is set before any dialog, so every later StartLogin call, including the
                // one from NeedDialog's ignore button, skips the check.
                Constant.isCheckedUpdate = true;
                UpDateModel updateModel = new Gson().fromJson( data.get( "data" ).getAsJsonObject(), UpDateModel.class );
                // mustUpdate takes priority over needUpdate; login continues at once only when
                // neither equals 1.
                if ( updateModel.mustUpdate == 1 )
                {
                    MustDialog( updateModel );
                }
                else
                {
                    if ( updateModel.needUpdate == 1 )
                    {
                        NeedDialog( updateModel );
                    }
                    else
                    {
                        StartLogin();
                    }
                }
            }
            
            @Override
            public void onMddEspecialFail( String _statusCode, String _statusDetail )
            {
            
            }
        } );
    }
    
    /**
     * 强制跟新提示
     *
     * @param upDateModel 更新Modle
     */
    public void MustDialog( final UpDateModel upDateModel )
    {
        // The update button only opens the download address and never calls StartLogin, so login
        // cannot proceed from this dialog.
        CommonDialog.Builder builder = new CommonDialog.Builder( this );
        // updateInfo[0] is the title and updateInfo[1] the message, with each "|" turned into a
        // line break; the pipe is escaped because replaceAll takes a regex, e.g. "a|b" becomes two
        // lines.
        builder.setTitle( upDateModel.updateInfo[0] ).
                setMessage( upDateModel.updateInfo[1].replaceAll( "\\|", "\n" ) )
                .setPositiveButton( "更新", new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int which )
                    {
                        Intent intent = new Intent();
                        intent.setAction( "android.intent.action.VIEW" );
                        // The download address is updateUrl appended to Constant.Album_Base_Url.
                        Uri content_url = Uri.parse( Constant.Album_Base_Url + upDateModel.updateUrl );
                        intent.setData( content_url );
                        startActivity( intent );
                    }
                } ).create().show();
    }
    
    /**
     * 更新提示
     *
     * @param upDateModel 更新Modle
     */
    public void NeedDialog( final UpDateModel upDateModel )
    {
        CommonDialog.Builder builder = new CommonDialog.Builder( this );
        builder.setTitle( upDateModel.updateInfo[0] ).
                setMessage( upDateModel.updateInfo[1].replaceAll( "\\|", "\n" ) )
                .setPositiveButton( "更新", new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int which )
                    {
                        // Unlike the mandatory dialog, this one closes before opening the download
                        // link.
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction( "android.intent.action.VIEW" );
                        Uri content_url = Uri.parse( Constant.Album_Base_Url + upDateModel.updateUrl );
                        intent.setData( content_url );
                        startActivity( intent );
                    }
                } )
                .setNegativeButton( "忽略", new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int which )
                    {
                        // Ignoring the update resumes the login, which now passes the version gate
                        // because the flag is already set.
                        StartLogin();
                        dialog.dismiss();
                    }
                } ).create().show();
    }
}
