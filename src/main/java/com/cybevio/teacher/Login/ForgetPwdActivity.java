/*
 * Lets a user reset a forgotten password in two server calls: GetCode requests a verification code
 * for the entered phone number, and ForgetPwdSubmit sends phone, code and new password once
 * checkData passes. Both are click handlers taking the clicked View, and both read the inputs by
 * position in mEditList. A successful code request starts a 60-second countdown that disables the
 * resend button; the timer is held in a field so onDestroy can cancel it. A successful reset shows
 * a toast and closes the activity.
 */
package com.cybevio.teacher.Login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.cybevio.common.BaseActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.Utils.MddApiData;
import com.cybevio.teacher.Utils.MddCallback;
import com.cybevio.teacher.Utils.MddHttpTool;

import java.util.List;
import java.util.Map;

/**
 * Forget Pwd Activity
 */
public class ForgetPwdActivity extends BaseActivity
{

    /**
     * Order matters: index 0 is the phone number, 1 the verification code, 2 the new password and
     * 3 its confirmation; the other methods read by these indexes.
     */
    @BindViews({R.id.user_name, R.id.v_code, R.id.new_pwd, R.id.confirm_pwd}) List<EditText> mEditList;
    @BindView(R.id.send_code) TextView mSendCode;
    /**
     * Holds only the latest countdown; each successful code request replaces it.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_forget_pwd );
        ButterKnife.bind( this );
        setCenterTitle( "忘记密码" );

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Null until the first code request succeeds; cancelling stops ticks from updating
        // mSendCode after the activity is gone.
        if ( timer != null )
        {
            timer.cancel();
        }
    }

    public void ForgetPwdSubmit( View view ) throws Exception
    {
        if ( checkData() )
        {
            // Only the new password at index 2 is sent; the confirmation at index 3 is used just
            // by checkData.
            Map<String, String> data = MddApiData.getInstance().getForgetPwdData( mEditList.get( 0 ).getText().toString().trim(),
                    mEditList.get( 1 ).getText().toString().trim(), mEditList.get( 2 ).getText().toString().trim() );
            MddHttpTool.getInstance( this ).ForgetPwd( data ).enqueue( new MddCallback<JsonObject>( this )
            {
                @Override
                public void onMddSuccess( JsonObject data )
                {
                    Toast.makeText( ForgetPwdActivity.this, "密码修改完成，请用新密码登录", Toast.LENGTH_SHORT ).show();
                    // Closing returns the user to the previous screen to log in with the new
                    // password.
                    finish();

                }

                @Override
                public void onMddEspecialFail( String _statusCode, String _statusDetail )
                {

                }

            } );
        }
    }

    public void GetCode( View view ) throws Exception
    {
        // A blank phone field is rejected locally with a toast and no request is made.
        if ( mEditList.get( 0 ).getText().toString().trim().equals( "" ) )
        {
            Toast.makeText( ForgetPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT ).show();
        }
        else
        {
            Map<String, String> data = MddApiData.getInstance().getVCodeData( mEditList.get( 0 ).getText().toString().trim() );
            MddHttpTool.getInstance( this ).GetVCode( data ).enqueue( new MddCallback<JsonObject>( this )
            {
                @Override
                public void onMddSuccess( JsonObject data )
                {
                    Toast.makeText( ForgetPwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT ).show();
                    // The countdown starts only after the server confirms sending, so a failed
                    // request leaves the button usable.
                    ButtonSet();
                }

                @Override
                public void onMddEspecialFail( String _statusCode, String _statusDetail )
                {

                }

            } );
        }
    }

    /**
     * 设置验证码按钮
     */
    private void ButtonSet()
    {
        // Counts down 60 s in 1 s steps; onTick shows whole seconds left by integer division, e.g.
        // 42999 ms left shows 42.
        timer = new CountDownTimer( 60000, 1000 )
        {
            @Override
            public void onTick( long millisUntilFinished )
            {
                mSendCode.setBackgroundResource( R.drawable.buttonshape_disable );
                mSendCode.setText( millisUntilFinished / 1000 + "秒后可重发" );
                // The button stays disabled for the whole countdown, blocking further code
                // requests until onFinish re-enables it.
                mSendCode.setEnabled( false );
            }

            @Override
            public void onFinish()
            {
                mSendCode.setBackgroundResource( R.drawable.buttonshape );
                mSendCode.setEnabled( true );
                mSendCode.setText( getString( R.string.getidcode ) );
            }
        };
        timer.start();
    }

    /**
     * 检查输入信息的合法性
     *
     * @return 是否合法
     */
    private boolean checkData()
    {
        boolean result = true;
        // Any of the four fields blank after trimming fails first; only when all are filled are
        // the two passwords compared.
        if ( mEditList.get( 0 ).getText().toString().trim().equals( "" ) ||
                mEditList.get( 1 ).getText().toString().trim().equals( "" ) ||
                mEditList.get( 2 ).getText().toString().trim().equals( "" ) ||
                mEditList.get( 3 ).getText().toString().trim().equals( "" ) )
        {
            Toast.makeText( this, "请输入相关信息", Toast.LENGTH_SHORT ).show();
            result = false;
        }
        else if ( !mEditList.get( 2 ).getText().toString().trim().equals( mEditList.get( 3 ).getText().toString().trim() ) )
        {
            Toast.makeText( this, "两次输入密码不一致", Toast.LENGTH_SHORT ).show();
            result = false;
        }
        return result;
    }
}
