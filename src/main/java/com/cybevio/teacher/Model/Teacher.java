/*
 * Holds the logged-in teacher's profile and caches one shared instance for the process. The first
 * getInstance call reads the saved record from SharedPreferences, decrypts it, parses the JSON
 * with Gson and caches the result. Later calls return that cached object until setParent replaces
 * it.
 */
package com.cybevio.teacher.Model;

import android.content.Context;

import com.google.gson.Gson;
import com.cybevio.common.Utils.SecurityUtils;
import com.cybevio.common.Utils.SharedPreferencesUtils;

public class Teacher {
    public String userId;
    public String realname;
    public String photo;
    public String tel;
    public String jobNum;
    public String sessionId;
    public String classType;
    public String className;
    public String schoolId;
    public String schoolName;

    /**
     * A static nested holder keeps the shared instance, so the cache lives in one place that
     * setParent and getInstance both use.
     */
    private static class TeacherInfo {
        private static Teacher teacher = null;
        private static void setTeacherInfo(Teacher teacher) {
            TeacherInfo.teacher = teacher;
        }
    }
    /**
     * Replaces the cached instance. Passing null makes the next getInstance read storage again.
     */
    public static void setParent(Teacher teacher) {
        TeacherInfo.setTeacherInfo(teacher);
    }
    public static Teacher getInstance(Context context) {
        // If parsing yields null, the cache stays null, and each later call repeats the read and
        // decrypt.
        if (TeacherInfo.teacher == null) {
            // 从本地读取加密保存的教师信息
            String s = SharedPreferencesUtils.getString(context, "user_info_t");
            s = SecurityUtils.decrypt("ENCRYPTION_KEY_PLACEHOLDER", s);
            Gson gson = new Gson();
            Teacher teacher = gson.fromJson(s, Teacher.class);
            setParent(teacher);
        }
        return TeacherInfo.teacher;
    }

}
