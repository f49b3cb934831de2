package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The school server stand-in's friend-circle endpoints: GetDynamicList (the list "dynamics",
 * newest first, 10 a page, with the asking teacher's cover "banner"; a video's stored name is
 * answered as its full URL), AdmireDynamic and CancelAdmireDynamic (who liked a post is kept in
 * its "upUsers"; isUp is answered for the asking teacher), ReplyDynamic (a comment, or with
 * toName a reply to one) and UpdateDynamicBanner (the teacher's cover, a name under the files
 * URL).
 */
class FriendApi {

    static void register(SchoolServer s) {
        s.route("/teacher/Friend/friendCircle", r -> {
            JsonObject t = r.teacher();
            JsonArray list = new JsonArray();
            for (JsonElement e : r.page(s.db.getAsJsonArray("dynamics"), 10)) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("isUp", upUsers(d).contains(t.get("userId")));
                d.remove("upUsers");
                if (d.get("type").getAsInt() == 2) {
                    // the app plays videoUrl as it comes (only images get the files URL in front)
                    d.addProperty("videoUrl", s.baseUrl + "/files/" + SchoolServer.str(d, "videoUrl"));
                }
                list.add(d);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            data.add("banner", t.has("banner") ? t.get("banner") : JsonNull.INSTANCE);
            return data;
        });
        s.route("/teacher/Friend/upFriendCircle", r -> {
            JsonObject t = r.teacher();
            JsonObject d = dynamic(s, r.get("dynamicId"));
            if (upUsers(d).contains(t.get("userId"))) {
                throw new SchoolServer.ApiError("1008", "已经赞过了");
            }
            upUsers(d).add(t.get("userId"));
            d.addProperty("upNum", d.get("upNum").getAsInt() + 1);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/Friend/cancelUpFriendCircle", r -> {
            JsonObject t = r.teacher();
            JsonObject d = dynamic(s, r.get("dynamicId"));
            if (!upUsers(d).remove(t.get("userId"))) {
                throw new SchoolServer.ApiError("1008", "还没有赞过");
            }
            d.addProperty("upNum", d.get("upNum").getAsInt() - 1);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/Friend/commentFriendCircle", r -> {
            JsonObject t = r.teacher();
            JsonObject d = dynamic(s, r.get("dynamicId"));
            if (r.get("content").trim().isEmpty()) {
                throw new SchoolServer.ApiError("1001", "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("fromId", SchoolServer.str(t, "userId"));
            c.addProperty("fromName", SchoolServer.str(t, "realname"));
            c.addProperty("fromType", "teacher");
            c.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            c.addProperty("content", r.get("content"));
            c.addProperty("toName", r.params.getOrDefault("toName", ""));
            d.getAsJsonArray("commentList").add(c);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/Friend/editBanner", r -> {
            r.teacher().addProperty("banner", r.get("url"));
            return JsonNull.INSTANCE;
        });
    }

    static JsonObject dynamic(SchoolServer s, String id) throws SchoolServer.ApiError {
        for (JsonElement e : s.db.getAsJsonArray("dynamics")) {
            if (SchoolServer.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new SchoolServer.ApiError("1007", "动态不存在");
    }

    /** The userIds of those who liked the post. */
    static JsonArray upUsers(JsonObject d) {
        if (!d.has("upUsers")) {
            d.add("upUsers", new JsonArray());
        }
        return d.getAsJsonArray("upUsers");
    }
}
