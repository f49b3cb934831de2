/*
 * Sets up process-wide services when the app starts and keeps two static handles that other code
 * reads through the getters. onCreate stores the application context, then initializes the HTTP
 * client and the JPush SDK. It then registers one receiver for six push actions and installs
 * lifecycle callbacks that track the current activity.
 */
package com.cybevio.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.cybevio.teacher.Receiver.MddReceiver;
import com.cybevio.teacher.Utils.MddHttpTool;

public class MddApplication extends Application {
    /**
     * 当前在前台的界面
     */
    private static Activity mCurrentActivity = null;
    /**
     * Assigned first in onCreate, so getContext() returns the Application instance rather than an
     * activity, and the steps after it in onCreate can already use it.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        MddHttpTool.mddHttpClientInit(this);
        JPushInterface.init(this);
        registerMddReceiver();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on create as well as on resume, so a newly created activity counts as
                // current even before its first resume.
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is still the current one: if A opens B,
                // B's resume makes B current, and A being destroyed later leaves B in place.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    /**
     * 推送提醒的广播是隐式广播，清单中声明的接收器收不到，所以在运行时注册
     */
    private void registerMddReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MddReceiver.JPushPick_Homework_Num);
        filter.addAction(MddReceiver.JPushPick_Remind_Notice);
        filter.addAction(MddReceiver.JPushPick_Teacher_Atten);
        filter.addAction(MddReceiver.JPushPick_Teacher_Leave);
        filter.addAction(MddReceiver.JPushPick_Child_Leave);
        filter.addAction(MddReceiver.JPushPick_Temp_Take);
        // The three-argument overload that takes RECEIVER_NOT_EXPORTED exists only from API 33, so
        // older devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 只接收本应用发出的广播
            registerReceiver(new MddReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new MddReceiver(), filter);
        }
    }

    /**
     * Returns null before the first activity is created and after the current one is destroyed.
     */
    public static Activity getmCurrentActivity() {
        return mCurrentActivity;
    }

    public static Context getContext() {
        return mContext;
    }
}
