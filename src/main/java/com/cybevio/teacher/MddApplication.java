package com.cybevio.teacher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.cybevio.teacher.Utils.MddHttpTool;

public class MddApplication extends Application {
    /**
     * 当前在前台的界面
     */
    private static Activity mCurrentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        MddHttpTool.mddHttpClientInit(this);
        JPushInterface.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    public static Activity getmCurrentActivity() {
        return mCurrentActivity;
    }
}
