/*
 * Stores five boolean flags through SharedPreferencesUtils, each under its own preference key.
 * Each flag has a setter for true, a setter for false and a getter that reads through
 * getBooleanFalse.
 */
package com.cybevio.teacher.Utils;

import android.content.Context;

import com.cybevio.common.Utils.SharedPreferencesUtils;

public class PushSharedPreferencesUtils {


    /**
     * 作业提醒
     * @param context
     */
    public static void setHomeworkRemindTrue(Context context) {
        // The key teacher_homework_sub_remind is repeated in the two methods below, so it must be
        // changed in all three places at once.
        SharedPreferencesUtils.saveBoolean(context, "teacher_homework_sub_remind", true);
    }

    public static void setHomeworkRemindFalse(Context context){
        SharedPreferencesUtils.saveBoolean(context,"teacher_homework_sub_remind",false);
    }

    public static boolean getHomeworkRemind(Context context) {
        return SharedPreferencesUtils.getBooleanFalse(context, "teacher_homework_sub_remind");
    }



    /**
     * teacher_teacher_atten flag; getTeacherAtten below reads the same key.
     */
    public static void setTeacherAttenTrue(Context context){
        SharedPreferencesUtils.saveBoolean(context,"teacher_teacher_atten",true);
    }

    public  static void setTeacherAttenFalse(Context context){
        SharedPreferencesUtils.saveBoolean(context,"teacher_teacher_atten",false);
    }

    public  static boolean getTeacherAtten(Context context){
        return SharedPreferencesUtils.getBooleanFalse(context,"teacher_teacher_atten");
    }


    /**
     * 通知公告提醒
     * @param context
     */
    public static void setRemindNoticeTrue(Context context) {
        SharedPreferencesUtils.saveBoolean(context, "teacher_notice_remind", true);
    }

    public static void setRemindNoticeFalse(Context context){
        SharedPreferencesUtils.saveBoolean(context,"teacher_notice_remind",false);
    }

    /**
     * Despite the False in its name, this returns whatever value is stored under
     * teacher_notice_remind.
     */
    public static boolean getRemindNoticeFalse(Context context) {
        return SharedPreferencesUtils.getBooleanFalse(context, "teacher_notice_remind");
    }

    public static void setTempTakeTrue(Context context) {
        // The temp_take and leave keys lack the teacher_ prefix of the keys above and are stored
        // under exactly these shorter names.
        SharedPreferencesUtils.saveBoolean(context, "temp_take", true);
    }

    public static void setTempTakeFalse(Context context) {
        SharedPreferencesUtils.saveBoolean(context, "temp_take", false);
    }

    public static boolean getTempTake(Context context) {
        return SharedPreferencesUtils.getBooleanFalse(context, "temp_take");
    }

    public static void setLeaveTrue(Context context){
        SharedPreferencesUtils.saveBoolean(context, "leave", true);
    }

    public static void setLeaveFalse(Context context){
        SharedPreferencesUtils.saveBoolean(context, "leave", false);
    }

    public static boolean getLeave(Context context){
        // Every getter here goes through getBooleanFalse, so the result when nothing was saved is
        // whatever that helper returns.
        return SharedPreferencesUtils.getBooleanFalse(context, "leave");
    }
}
