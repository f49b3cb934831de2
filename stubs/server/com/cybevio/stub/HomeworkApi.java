package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The school server stand-in's homework endpoints: Assignment, GetHomeworkList, GetHomeworkDetail
 * (a teacher's own homework, "homework", newest first, with counts from its records), and
 * GetHomeworkCorrectList, GetHomeworkInfo, GetCorrectHomework (one record per child and homework,
 * "homeworkRecords"; status "0" not submitted, "1" submitted, "2" corrected). A new homework gets
 * a record for each child of the teacher's class ("classes").
 */
class HomeworkApi {

    static void register(SchoolServer s) {
        s.route("/teacher/User/createHomework", r -> {
            JsonObject t = r.teacher();
            String title = r.get("title"), content = r.get("content");
            if (title.trim().isEmpty() || content.trim().isEmpty()) {
                throw new SchoolServer.ApiError("1007", "作业标题和内容不能为空");
            }
            JsonObject h = new JsonObject();
            h.addProperty("id", s.newId());
            h.addProperty("teacherId", SchoolServer.str(t, "userId"));
            h.addProperty("title", title);
            h.addProperty("content", content);
            h.addProperty("img", r.params.getOrDefault("img", ""));
            h.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            s.db.getAsJsonArray("homework").add(h);
            for (JsonElement e : s.db.getAsJsonArray("classes")) {
                if (SchoolServer.str(e.getAsJsonObject(), "teacherId").equals(SchoolServer.str(t, "userId"))) {
                    for (JsonElement c : e.getAsJsonObject().getAsJsonArray("childNumArr")) {
                        JsonObject rec = new JsonObject();
                        rec.addProperty("id", s.newId());
                        rec.addProperty("homeworkId", SchoolServer.str(h, "id"));
                        rec.addProperty("childId", SchoolServer.str(c.getAsJsonObject(), "id"));
                        rec.addProperty("childName", SchoolServer.str(c.getAsJsonObject(), "chlidName"));
                        rec.addProperty("status", "0");
                        s.db.getAsJsonArray("homeworkRecords").add(rec);
                    }
                }
            }
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/User/getHomeworkList", r -> {
            JsonObject t = r.teacher();
            JsonArray list = new JsonArray();
            JsonArray all = s.db.getAsJsonArray("homework");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject h = all.get(i).getAsJsonObject();
                if (SchoolServer.str(h, "teacherId").equals(SchoolServer.str(t, "userId"))) {
                    list.add(counted(s, h));
                }
            }
            return r.page(list, 10);
        });
        s.route("/teacher/User/getHomeworkInfo", r -> counted(s, homework(s, r.teacher(), r.get("id"))));
        s.route("/teacher/User/getAuditHomeworkList", r -> {
            JsonObject t = r.teacher();
            String type = r.get("type");
            JsonArray list = new JsonArray();
            JsonArray all = s.db.getAsJsonArray("homeworkRecords");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject rec = all.get(i).getAsJsonObject();
                JsonObject h = find(s, t, SchoolServer.str(rec, "homeworkId"));
                if (h != null && SchoolServer.str(rec, "status").equals(type)) {
                    list.add(joined(rec, h));
                }
            }
            JsonObject data = new JsonObject();
            data.add("homeworkList", r.page(list, 10));
            return data;
        });
        s.route("/teacher/User/getAuditHomeworkInfo", r -> {
            JsonObject rec = record(s, r.teacher(), r.get("id"));
            return joined(rec, homework(s, r.teacher(), SchoolServer.str(rec, "homeworkId")));
        });
        s.route("/teacher/User/auditHomework", r -> {
            JsonObject rec = record(s, r.teacher(), r.get("id"));
            if (!"1".equals(SchoolServer.str(rec, "status"))) {
                throw new SchoolServer.ApiError("1008", "0".equals(SchoolServer.str(rec, "status")) ? "作业还未提交，不能评价" : "该作业已批改");
            }
            int star;
            try {
                star = Integer.parseInt(r.get("evalStar"));
            } catch (NumberFormatException e) {
                star = 0;
            }
            if (star < 1 || star > 5) {
                throw new SchoolServer.ApiError("1009", "评分应为1到5朵小红花");
            }
            rec.addProperty("status", "2");
            rec.addProperty("evalStar", star);
            rec.addProperty("eval", r.get("eval"));
            rec.addProperty("updateTime", String.valueOf(System.currentTimeMillis() / 1000));
            return JsonNull.INSTANCE;
        });
    }

    /** The teacher's homework of that id, or null. */
    static JsonObject find(SchoolServer s, JsonObject t, String id) {
        for (JsonElement e : s.db.getAsJsonArray("homework")) {
            JsonObject h = e.getAsJsonObject();
            if (SchoolServer.str(h, "id").equals(id) && SchoolServer.str(h, "teacherId").equals(SchoolServer.str(t, "userId"))) {
                return h;
            }
        }
        return null;
    }

    static JsonObject homework(SchoolServer s, JsonObject t, String id) throws SchoolServer.ApiError {
        JsonObject h = find(s, t, id);
        if (h == null) {
            throw new SchoolServer.ApiError("1010", "作业不存在");
        }
        return h;
    }

    /** The record of that id, of one of the teacher's homework. */
    static JsonObject record(SchoolServer s, JsonObject t, String id) throws SchoolServer.ApiError {
        for (JsonElement e : s.db.getAsJsonArray("homeworkRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (SchoolServer.str(rec, "id").equals(id)) {
                homework(s, t, SchoolServer.str(rec, "homeworkId"));
                return rec;
            }
        }
        throw new SchoolServer.ApiError("1010", "作业不存在");
    }

    /** A record with its homework's title, content, images and time, as the correct list reads it. */
    static JsonObject joined(JsonObject rec, JsonObject h) {
        JsonObject o = rec.deepCopy();
        o.remove("homeworkId");
        for (String k : new String[]{"title", "content", "img", "createTime"}) {
            o.add(k, h.get(k));
        }
        if (!o.has("evalStar")) {
            o.addProperty("evalStar", 0);
        }
        return o;
    }

    /** A homework with its number of children, submitted, corrected and their average stars. */
    static JsonObject counted(SchoolServer s, JsonObject h) {
        int total = 0, submit = 0, eval = 0, stars = 0;
        for (JsonElement e : s.db.getAsJsonArray("homeworkRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (SchoolServer.str(rec, "homeworkId").equals(SchoolServer.str(h, "id"))) {
                total++;
                String status = SchoolServer.str(rec, "status");
                if (!status.equals("0")) {
                    submit++;
                }
                if (status.equals("2")) {
                    eval++;
                    stars += rec.get("evalStar").getAsInt();
                }
            }
        }
        JsonObject o = h.deepCopy();
        o.remove("teacherId");
        o.addProperty("totalNum", String.valueOf(total));
        o.addProperty("submitNum", String.valueOf(submit));
        o.addProperty("evalNum", String.valueOf(eval));
        o.addProperty("avgScore", eval == 0 ? "0" : String.format(Locale.ROOT, "%.1f", stars / (double) eval));
        return o;
    }
}
