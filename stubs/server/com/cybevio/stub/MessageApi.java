package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The school server stand-in's message-tab endpoints: GetContactList, GetParentContacter,
 * GetNoticeList, ReleaseNewNotice, SendEmail/SubmitSuggestion (addSuggestion).
 */
class MessageApi {

    static void register(SchoolServer s) {
        s.route("/teacher/Notice/getMailtelList", r -> {
            r.teacher();
            JsonObject data = new JsonObject();
            data.add("teacherList", s.db.getAsJsonObject("addressBook").get("staff"));
            data.add("parentsList", s.db.getAsJsonObject("addressBook").get("parents"));
            return data;
        });
        s.route("/teacher/Notice/getParentsList", r -> {
            r.teacher();
            return s.db.getAsJsonObject("addressBook").get("parents");
        });
        s.route("/teacher/Notice/getNoticeList", r -> {
            r.teacher();
            return r.page(s.db.getAsJsonArray("notices"), 10);
        });
        s.route("/teacher/Notice/createNotice", r -> {
            JsonObject t = r.teacher();
            String title = r.get("title"), content = r.get("content"), allowPersons = r.get("allowPersons");
            if (title.isEmpty() || content.isEmpty()) {
                throw new SchoolServer.ApiError("1001", "标题和内容不能为空");
            }
            for (String tel : allowPersons.split(",")) {
                if (parentByTel(s, tel) == null) {
                    throw new SchoolServer.ApiError("1005", "接收人不存在" + tel);
                }
            }
            JsonObject n = new JsonObject();
            n.addProperty("id", s.newId());
            n.addProperty("title", title);
            n.addProperty("content", content);
            n.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            n.addProperty("author", SchoolServer.str(t, "realname"));
            n.addProperty("allowPersons", allowPersons);
            // newest first
            JsonArray notices = new JsonArray();
            notices.add(n);
            notices.addAll(s.db.getAsJsonArray("notices"));
            s.db.add("notices", notices);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/User/addSuggestion", r -> {
            JsonObject t = r.teacher();
            if (r.get("content").isEmpty()) {
                throw new SchoolServer.ApiError("1001", "内容不能为空");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", s.newId());
            m.addProperty("userId", SchoolServer.str(t, "userId"));
            m.addProperty("contacts", r.get("contacts"));
            m.addProperty("content", r.get("content"));
            m.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            s.db.getAsJsonArray("suggestions").add(m);
            return JsonNull.INSTANCE;
        });
    }

    static JsonObject parentByTel(SchoolServer s, String tel) {
        for (JsonElement e : s.db.getAsJsonObject("addressBook").getAsJsonArray("parents")) {
            if (SchoolServer.str(e.getAsJsonObject(), "tel").equals(tel)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
