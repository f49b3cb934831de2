/*
 * Handles JPush broadcasts. Registration, rich-push and connection events are only logged.
 * Received messages and notifications become stored reminders plus app broadcasts, and opened
 * notifications launch a screen. The viewCode field of the JSON extra picks the category: 80001,
 * 80002, 80003, 80009, 80010 and 80016 map to reminder indexes 1, 2, 3, 4, 5 and 0. On arrival,
 * PushModelUtils.insert stores the index and the matching MddReceiver action is broadcast. On
 * opening, savePushFalse is called with that same index before the target activity starts.
 */
package com.cybevio.teacher.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonParser;
import com.cybevio.teacher.Activity.HomeWorkCorrectActivity;
import com.cybevio.teacher.Activity.LeaveManageActivity;
import com.cybevio.teacher.Activity.MessageTab.NoticeActivity;
import com.cybevio.teacher.Activity.TeacherAttenActivity;
import com.cybevio.teacher.Activity.TeacherAttenCountActivity;
import com.cybevio.teacher.Activity.TempTakeManageActivity;
import com.cybevio.teacher.DBUtils.PushModelUtils;
import com.cybevio.teacher.MainActivity;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as an EXTRA that is not JSON or lacks viewCode, ends handling; it is
        // logged.
        try {

            // The extras are read once for all branches; the branches that read them throw if the
            // bundle is null, and the catch below logs that.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // A custom message and a displayed notification both go through HandlePushInfo, so
                // a push delivered either way stores the same reminder and sends the same
                // broadcast.
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义附加消息[json形式]: " + extra);
                //接收到推送，使app提醒
                HandlePushInfo(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification ID and extra are only logged here; the category still comes
                // from viewCode inside HandlePushInfo.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知附加消息[json形式]: " + extra);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                HandlePushInfo(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Opening a notification does not call HandlePushInfo, so nothing new is stored;
                // OpenActivity only clears the category and navigates.
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                OpenActivity(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing CONNECTION_CHANGE extra reads as false, which is logged as
                // disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] 推送处理失败", e);
        }
    }

    // 根据推送的viewCode来Handle jpush 传过来的数据
    private void HandlePushInfo(Context context, Bundle bundle) {
        // For example, an extra of {"viewCode":80010} gives 80010, which stores index 5 and
        // broadcasts JPUSH_CHILD_LEAVE. A missing viewCode key makes get return null, and the call
        // on it throws.
        int viewCode = new JsonParser()
                .parse(bundle.getString("cn.jpush.android.EXTRA"))
                .getAsJsonObject().get("viewCode").getAsInt();
        // A code not listed here matches no case, so nothing is stored or broadcast.
        switch (viewCode) {
            // 教师接送情况  教师所在看护班级接送情况 TeacherAttenCountActivity 1
            case 80001:
                SendBroadcast(context, MddReceiver.JPushPick_Teacher_Atten);
                break;
            // 通知提醒 NoticeActivity 2
            case 80002:
                // Notices go through NoticeRemind rather than SendBroadcast, though both store
                // index 2 and broadcast JPUSH_REMIND_NOTICE.
                NoticeRemind(context);
                break;
            // 教师请假信息提醒 教师自己请假审核 TeacherAttenActivity 3
            case 80003:
                SendBroadcast(context, MddReceiver.JPushPick_Teacher_Leave);
                break;
            // 幼儿临时接送 TempTakeManageActivity 4
            case 80009:
                SendBroadcast(context, MddReceiver.JPushPick_Temp_Take);
                break;
            // 幼儿请假信息提醒 LeaveManageActivity 5
            case 80010:
                SendBroadcast(context, MddReceiver.JPushPick_Child_Leave);
                break;
            // 作业数量提醒 HomeWorkCorrectActivity 0
            case 80016:
                SendBroadcast(context, MddReceiver.JPushPick_Homework_Num);
                break;
        }
    }

    // 通知提醒 NoticeActivity 2
    private void NoticeRemind(Context context) {
        Intent intent = new Intent();
        intent.setAction(MddReceiver.JPushPick_Remind_Notice);
        PushModelUtils dbUtils = new PushModelUtils();
        // The reminder is stored before the broadcast goes out, so it is already in the store when
        // MddReceiver triggers the dot refresh.
        dbUtils.insert(2);
        context.sendBroadcast(intent);
    }

    //发广播窗口变即时
    private void SendBroadcast(Context context, String broadCode) {
        // The broadcast action always equals broadCode. The switch below only chooses which
        // reminder index to store, so an unrecognized code is still broadcast but stores nothing.
        Intent intent = new Intent();
        intent.setAction(broadCode);
        PushModelUtils dbUtils = new PushModelUtils();
        switch (broadCode) {
            //作业数 HomeWorkCorrectActivity 0
            case MddReceiver.JPushPick_Homework_Num:
                dbUtils.insert(0);
                break;
            // 通知提醒 NoticeActivity 2
            case MddReceiver.JPushPick_Remind_Notice:
                dbUtils.insert(2);
                break;
            //教师接送情况 TeacherAttenCountActivity 1
            case MddReceiver.JPushPick_Teacher_Atten:
                dbUtils.insert(1);
                break;
            // 教师请假 TeacherAttenActivity 3
            case MddReceiver.JPushPick_Teacher_Leave:
                dbUtils.insert(3);
                break;
            // 幼儿临时接送 TempTakeManageActivity 4
            case MddReceiver.JPushPick_Temp_Take:
                dbUtils.insert(4);
                break;
            // 幼儿全天请假 LeaveManageActivity 5
            case MddReceiver.JPushPick_Child_Leave:
                dbUtils.insert(5);
                break;
            default:
                break;
        }
        // Sent after the insert for the same reason as in NoticeRemind: receivers then see the
        // stored reminder.
        context.sendBroadcast(intent);
    }

    // 根据viewCode打开对应的Activity，并清除该项提醒
    private void OpenActivity(Context context, Bundle bundle) {
        // viewCode is read the same way as in HandlePushInfo, and the code-to-index mapping is the
        // same, so an opened notification clears exactly the category its arrival set.
        int viewCode = new JsonParser()
                .parse(bundle.getString("cn.jpush.android.EXTRA"))
                .getAsJsonObject().get("viewCode").getAsInt();
        PushModelUtils dbUtils = new PushModelUtils();

        Intent i = new Intent();
        switch (viewCode) {
            // 教师接送情况  教师所在看护班级接送情况 TeacherAttenCountActivity 1
            case 80001:
                i.setClass(context, TeacherAttenCountActivity.class);
                // Each case clears its index before startActivity, so the record is already
                // updated when the target screen opens.
                dbUtils.savePushFalse(1);
                break;
            // 通知提醒 NoticeActivity 2
            case 80002:
                i.setClass(context, NoticeActivity.class);
                dbUtils.savePushFalse(2);
                break;
            // 教师请假信息提醒 教师自己请假审核 TeacherAttenActivity 3
            case 80003:
                i.setClass(context, TeacherAttenActivity.class);
                dbUtils.savePushFalse(3);
                break;
            // 幼儿临时接送 TempTakeManageActivity 4
            case 80009:
                i.setClass(context, TempTakeManageActivity.class);
                dbUtils.savePushFalse(4);
                break;
            // 幼儿请假信息提醒 LeaveManageActivity 5
            case 80010:
                i.setClass(context, LeaveManageActivity.class);
                dbUtils.savePushFalse(5);
                break;
            // 作业数量提醒 HomeWorkCorrectActivity 0
            case 80016:
                i.setClass(context, HomeWorkCorrectActivity.class);
                dbUtils.savePushFalse(0);
                break;
            default:
                // An unknown or unlisted code still opens the app at MainActivity but clears no
                // reminder.
                i.setClass(context, MainActivity.class);
                break;
        }
        // 从广播接收器的Context启动Activity需要新任务栈
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This runs inside the try in onReceive, so a failed launch is logged rather than
        // propagated.
        context.startActivity(i);
    }
}
