/*
 * When a push broadcast arrives while the app is in the foreground and the current activity is
 * MainActivity, this receiver asks that activity to redraw its reminder dots. The action constants
 * are the broadcast actions MyJPushReceiver sends after it stores a reminder. Any other foreground
 * screen, or a background app, leaves the dots unchanged until MainActivity next refreshes them
 * itself.
 */
package com.cybevio.teacher.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybevio.common.CommonTools;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.MddApplication;

/**
 * 收到推送广播时刷新主界面的提醒红点
 */
public class MddReceiver extends BroadcastReceiver {

    public static final String JPushPick_Homework_Num = "JPUSH_HOMEWORK_NUM";
    public static final String JPushPick_Remind_Notice = "JPUSH_REMIND_NOTICE";
    public static final String JPushPick_Teacher_Atten = "JPUSH_TEACHER_ATTEN";
    public static final String JPushPick_Teacher_Leave = "JPUSH_TEACHER_LEAVE";
    public static final String JPushPick_Child_Leave = "JPUSH_CHILD_LEAVE";
    public static final String JPushPick_Temp_Take = "JPUSH_TEMP_TAKE";
    /**
     * Matches the six action constants above, which MyJPushReceiver stores as reminder indexes 0
     * to 5.
     */
    public static final int TYPE_SIZE = 6;

    private final String TAG = "MddReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Nothing is done when no current activity is tracked, because CheckIsMain reads that
        // activity's class name.
        if (MddApplication.getmCurrentActivity() != null) {
            CheckIsMain(context);
        }
    }

    public void CheckIsMain(Context context) {
        // The refresh runs only while the app is in the foreground.
        if (CommonTools.isBackground(context) == false) {
            String className = MddApplication.getmCurrentActivity().getLocalClassName();
            Log.i(TAG, className);
            // The test is a substring match on the local class name, so any activity whose name
            // contains MainActivity passes and is cast.
            if (className.contains("MainActivity")) {
                ((MainActivity) MddApplication.getmCurrentActivity()).SetDotRemind();
            }
        }
    }

}
