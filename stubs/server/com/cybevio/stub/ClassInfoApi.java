package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

/**
 * The school server stand-in's class information endpoints: GetSchedule (the teacher's class
 * timetable "timetables": period times and, per weekday, the course of each period),
 * GetClassDetail, EditStudentId, EditClass (the teacher's class in "classes" with its children
 * and notice), GetRecipes (the weekly menu "recipes": per weekday, the dish ids of breakfast,
 * lunch, afternoon snack and dinner), GetFoodInfo ("foods"), GetActivityList ("activities",
 * whose pages are served as files activity_<id>).
 */
class ClassInfoApi {
    static final String[] MEALS = {"早餐", "午餐", "午点", "晚餐"};

    static void register(SchoolServer s) throws IOException {
        s.route("/teacher/User/getCourseList", r -> {
            String classId = SchoolServer.str(classOf(s, r.teacher()), "id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("timetables")) {
                JsonObject t = e.getAsJsonObject();
                if (!SchoolServer.str(t, "classId").equals(classId)) {
                    continue;
                }
                JsonArray times = t.getAsJsonArray("times"), weeks = t.getAsJsonArray("weeks");
                for (int d = 0; d < weeks.size(); d++) {
                    JsonArray day = weeks.get(d).getAsJsonArray();
                    for (int p = 0; p < day.size(); p++) {
                        String[] time = times.get(p).getAsString().split("-");
                        JsonObject c = new JsonObject();
                        c.addProperty("id", classId + "-" + (d + 1) + "-" + (p + 1));
                        c.addProperty("weeks", d + 1);
                        c.addProperty("title", p + 1);
                        c.addProperty("name", day.get(p).getAsString());
                        c.addProperty("beginTime", time[0]);
                        c.addProperty("endTime", time[1]);
                        list.add(c);
                    }
                }
            }
            return list;
        });
        s.route("/teacher/User/getClassInfo", r -> {
            JsonObject c = classOf(s, r.teacher()).deepCopy();
            c.remove("teacherId");
            c.addProperty("num", String.valueOf(c.getAsJsonArray("childNumArr").size()));
            return c;
        });
        s.route("/teacher/User/editChildCode", r -> {
            JsonObject child = null;
            for (JsonElement e : classOf(s, r.teacher()).getAsJsonArray("childNumArr")) {
                if (SchoolServer.str(e.getAsJsonObject(), "id").equals(r.get("childId"))) {
                    child = e.getAsJsonObject();
                }
            }
            if (child == null) {
                throw new SchoolServer.ApiError("1101", "本班没有这个幼儿");
            }
            child.addProperty("code", notEmpty(r.get("code"), "学号不能为空"));
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/User/addClassNotice", r -> {
            JsonObject c = classOf(s, r.teacher());
            if (!SchoolServer.str(c, "id").equals(r.get("classId"))) {
                throw new SchoolServer.ApiError("1102", "不是您的班级");
            }
            c.addProperty("notice", notEmpty(r.get("content"), "公告内容不能为空"));
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/User/getCookByDay", r -> {
            r.teacher();
            String weekday = String.valueOf(LocalDate.parse(r.get("date")).getDayOfWeek().getValue());
            JsonArray menu = s.db.getAsJsonObject("recipes").getAsJsonArray(weekday);
            JsonArray meals = new JsonArray();
            for (int type = 1; type <= MEALS.length; type++) {
                JsonArray cookList = new JsonArray();
                if (menu != null) {
                    for (JsonElement id : menu.get(type - 1).getAsJsonArray()) {
                        cookList.add(food(s, id.getAsString()));
                    }
                }
                JsonObject meal = new JsonObject();
                meal.addProperty("type", type);
                meal.addProperty("typeName", MEALS[type - 1]);
                meal.add("cookList", cookList);
                meals.add(meal);
            }
            return meals;
        });
        s.route("/teacher/User/getCookInfo", r -> {
            r.teacher();
            JsonObject food = food(s, r.get("cookId"));
            if (food == null) {
                throw new SchoolServer.ApiError("1103", "没有这道菜");
            }
            return food;
        });
        s.route("/teacher/Notice/getNewsList", r -> {
            r.teacher();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("activities")) {
                if (SchoolServer.str(e.getAsJsonObject(), "type").equals(r.get("type"))) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", r.page(list, 10));
            data.addProperty("url", s.baseUrl + "/files/activity_");
            return data;
        });
        // 活动详情页
        for (JsonElement e : s.db.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            String page = "<html><body><h3>" + SchoolServer.str(a, "title") + "</h3><p>" + SchoolServer.str(a, "intro") + "</p></body></html>";
            Files.write(s.files.resolve("activity_" + SchoolServer.str(a, "id")), page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The class the teacher leads. */
    static JsonObject classOf(SchoolServer s, JsonObject teacher) throws SchoolServer.ApiError {
        for (JsonElement e : s.db.getAsJsonArray("classes")) {
            if (SchoolServer.str(e.getAsJsonObject(), "teacherId").equals(SchoolServer.str(teacher, "userId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new SchoolServer.ApiError("1100", "您还没有班级");
    }

    static JsonObject food(SchoolServer s, String cookId) {
        for (JsonElement e : s.db.getAsJsonArray("foods")) {
            if (SchoolServer.str(e.getAsJsonObject(), "cookId").equals(cookId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String notEmpty(String value, String message) throws SchoolServer.ApiError {
        if (value.trim().isEmpty()) {
            throw new SchoolServer.ApiError("1104", message);
        }
        return value.trim();
    }
}
