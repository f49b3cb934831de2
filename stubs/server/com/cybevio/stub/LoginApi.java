package com.cybevio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * The school server stand-in's login and account endpoints: Login, GetAPKVerSion, GetVCode,
 * ForgetPwd, Logout.
 */
class LoginApi {
    static final Random random = new Random();

    static void register(SchoolServer s) {
        s.route("/teacher/Login/login", r -> {
            JsonObject t = byTel(s, r.get("tel"));
            if (t == null || !SchoolServer.str(t, "pwd").equals(r.get("pwd"))) {
                throw new SchoolServer.ApiError("1002", "手机号或密码错误");
            }
            t.addProperty("sessionId", java.util.UUID.randomUUID().toString());
            t.addProperty("registrationId", r.params.getOrDefault("registrationId", ""));
            JsonObject data = t.deepCopy();
            data.remove("pwd");
            data.remove("registrationId");
            return data;
        });
        s.route("/teacher/System/updateClient", r -> {
            JsonObject v = s.db.getAsJsonObject("version").deepCopy();
            String client = r.get("versionName");
            v.addProperty("mustUpdate", older(client, SchoolServer.str(v, "minVersionName")) ? 1 : 0);
            v.addProperty("needUpdate", older(client, SchoolServer.str(v, "versionName")) ? 1 : 0);
            v.remove("minVersionName");
            return v;
        });
        s.route("/teacher/System/sendMsg", r -> {
            String tel = r.get("tel");
            String code = String.format("%06d", random.nextInt(1000000));
            s.smsCodes.put(tel, code);
            s.log("SMS to " + tel + ": 验证码 " + code);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/Login/findPwd", r -> {
            checkCode(s, r.get("tel"), r.get("code"));
            JsonObject t = byTel(s, r.get("tel"));
            if (t == null) {
                throw new SchoolServer.ApiError("1003", "该手机号没有注册");
            }
            t.addProperty("pwd", r.get("pwd"));
            s.smsCodes.remove(r.get("tel"));
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/Login/logout", r -> {
            r.teacher().remove("sessionId");
            return JsonNull.INSTANCE;
        });
    }

    static JsonObject byTel(SchoolServer s, String tel) {
        for (JsonElement e : s.db.getAsJsonArray("teachers")) {
            if (SchoolServer.str(e.getAsJsonObject(), "tel").equals(tel)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The code last sent to tel must be the one given. */
    static void checkCode(SchoolServer s, String tel, String code) throws SchoolServer.ApiError {
        if (!code.equals(s.smsCodes.get(tel))) {
            throw new SchoolServer.ApiError("1004", "验证码错误");
        }
    }

    /** Whether version a comes before version b, comparing dotted numbers. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }
}
