package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The school server stand-in's IssueVideo endpoint: a teacher's video post goes to the front of
 * the friend-circle list "dynamics" (newest first), in the shape GetDynamicList answers
 * (common/Model/Dynamic.java; type 2 = video, imgs = its cover).
 */
class VideoApi {

    static void register(SchoolServer s) {
        s.route("/teacher/Friend/createVideo", r -> {
            JsonObject t = r.teacher();
            JsonObject d = new JsonObject();
            d.addProperty("id", s.newId());
            d.addProperty("teacherId", SchoolServer.str(t, "userId"));
            d.addProperty("teacherName", SchoolServer.str(t, "realname"));
            d.addProperty("teacherPhoto", SchoolServer.str(t, "photo"));
            d.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("content", r.get("content"));
            d.addProperty("imgs", r.get("imgUrl"));
            d.addProperty("videoUrl", r.get("videoUrl"));
            d.addProperty("isUp", false);
            d.addProperty("upNum", 0);
            d.addProperty("type", 2);
            d.add("commentList", new JsonArray());
            d.addProperty("isCollect", false);
            JsonArray dynamics = new JsonArray();
            dynamics.add(d);
            dynamics.addAll(s.db.getAsJsonArray("dynamics"));
            s.db.add("dynamics", dynamics);
            return JsonNull.INSTANCE;
        });
    }
}
