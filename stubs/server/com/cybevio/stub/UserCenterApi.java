package com.cybevio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The school server stand-in's "me" tab endpoints: GetAppInfo (the static pages under the seed's
 * "appInfo", by type), ChangePwd, EditTel (both with an SMS code from sendMsg) and UpdateTeacherImg
 * (the teacher's photo, a name under the files URL). SubmitSuggestion is MessageApi's.
 */
class UserCenterApi {

    static void register(SchoolServer s) {
        s.route("/teacher/System/getStaticPage", r -> {
            r.teacher();
            JsonElement page = s.db.getAsJsonObject("appInfo").get(r.get("type"));
            if (page == null) {
                throw new SchoolServer.ApiError("1001", "没有这个页面");
            }
            return page.deepCopy();
        });
        s.route("/teacher/User/eidtPwd", r -> {
            JsonObject t = r.teacher();
            String tel = r.get("tel");
            if (!tel.equals(SchoolServer.str(t, "tel"))) {
                throw new SchoolServer.ApiError("1007", "手机号与账号不符");
            }
            LoginApi.checkCode(s, tel, r.get("code"));
            if (!r.get("oldPwd").equals(SchoolServer.str(t, "pwd"))) {
                throw new SchoolServer.ApiError("1008", "原密码错误");
            }
            t.addProperty("pwd", r.get("newPwd"));
            s.smsCodes.remove(tel);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/User/editTel", r -> {
            JsonObject t = r.teacher();
            String newTel = r.get("newTel");
            if (!r.get("oldTel").equals(SchoolServer.str(t, "tel"))) {
                throw new SchoolServer.ApiError("1007", "原手机号不正确");
            }
            LoginApi.checkCode(s, newTel, r.get("code"));
            if (LoginApi.byTel(s, newTel) != null) {
                throw new SchoolServer.ApiError("1009", "该手机号已被使用");
            }
            t.addProperty("tel", newTel);
            s.smsCodes.remove(newTel);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/System/editHeadImg", r -> {
            r.teacher().addProperty("photo", r.get("url"));
            return JsonNull.INSTANCE;
        });
    }
}
