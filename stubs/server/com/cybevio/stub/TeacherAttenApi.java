package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The school server stand-in's endpoints for the teacher's own attendance and leave:
 * GetPickUpCount (a month's statistics, computed from the clock-in records "teacherCards", the
 * working hours "teacherWorkTime" and the approved leaves), GetTeacherLeaveListNew,
 * GetTeacherLeaveInfo, ApplyLeave ("teacherLeaves"; status 0 pending, 1 approved, -1 refused,
 * -2 expired).
 */
class TeacherAttenApi {
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08");

    static void register(SchoolServer s) {
        s.route("/teacher/User/getTeacherMonthTimeCardStatistics", r -> {
            String userId = SchoolServer.str(r.teacher(), "userId");
            String[] ym = r.get("date").split("-");
            Calendar c = Calendar.getInstance(ZONE);
            String today = String.format("%tF", c);
            c.clear();
            c.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, 1);
            String month = String.format("%tY-%<tm", c);
            JsonObject work = s.db.getAsJsonObject("teacherWorkTime");
            JsonArray on = new JsonArray(), rest = new JsonArray(), late = new JsonArray(), early = new JsonArray(), leave = new JsonArray();
            for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                String day = String.format("%s-%02d", month, d);
                if (day.compareTo(today) > 0) {
                    break;
                }
                JsonObject card = null;
                for (JsonElement e : s.db.getAsJsonArray("teacherCards")) {
                    JsonObject o = e.getAsJsonObject();
                    if (SchoolServer.str(o, "userId").equals(userId) && SchoolServer.str(o, "day").equals(day)) {
                        card = o;
                    }
                }
                if (card == null) {
                    if (approvedLeaves(s, userId, day, day).isEmpty()) {
                        rest.add(day);
                    }
                    continue;
                }
                String in = SchoolServer.str(card, "onTime"), out = SchoolServer.str(card, "offTime");
                on.add(day + " " + in + "~" + out);
                if (in.compareTo(SchoolServer.str(work, "onTime")) > 0) {
                    late.add(day + " " + in);
                }
                if (!out.isEmpty() && out.compareTo(SchoolServer.str(work, "offTime")) < 0) {
                    early.add(day + " " + out);
                }
            }
            for (JsonObject l : approvedLeaves(s, userId, month + "-01", month + "-31")) {
                leave.add(SchoolServer.str(l, "beginTime") + "~" + SchoolServer.str(l, "endTime"));
            }
            JsonObject data = new JsonObject();
            data.add("onworkList", on);
            data.add("offworkList", rest);
            data.add("lateList", late);
            data.add("earlyList", early);
            data.add("leaveList", leave);
            return data;
        });
        s.route("/teacher/User/anotherGetTeacherAskLeaveList", r -> {
            String userId = SchoolServer.str(r.teacher(), "userId");
            String type = r.get("status");
            JsonArray leaves = s.db.getAsJsonArray("teacherLeaves"), list = new JsonArray();
            // 新的在前；1待审核，2已审核(通过或拒绝)，3已失效
            for (int i = leaves.size() - 1; i >= 0; i--) {
                JsonObject l = leaves.get(i).getAsJsonObject();
                int status = l.get("status").getAsInt();
                boolean match = "1".equals(type) ? status == 0 : "2".equals(type) ? status == 1 || status == -1 : status == -2;
                if (match && SchoolServer.str(l, "userId").equals(userId)) {
                    list.add(l);
                }
            }
            return r.page(list, 10);
        });
        s.route("/teacher/User/getTeacherAskLeaveInfo", r -> {
            String userId = SchoolServer.str(r.teacher(), "userId");
            for (JsonElement e : s.db.getAsJsonArray("teacherLeaves")) {
                JsonObject l = e.getAsJsonObject();
                if (SchoolServer.str(l, "id").equals(r.get("id")) && SchoolServer.str(l, "userId").equals(userId)) {
                    return l;
                }
            }
            throw new SchoolServer.ApiError("1101", "没有这条请假记录");
        });
        s.route("/teacher/User/applyTeacherAskLeave", r -> {
            JsonObject t = r.teacher();
            long begin = time(r.get("beginTime")), end = time(r.get("endTime"));
            if (end <= begin) {
                throw new SchoolServer.ApiError("1102", "结束时间必须晚于开始时间");
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", s.newId());
            l.addProperty("userId", SchoolServer.str(t, "userId"));
            l.addProperty("realname", SchoolServer.str(t, "realname"));
            l.addProperty("reson", r.get("reson"));
            l.addProperty("backReson", "");
            l.addProperty("leaveNum", String.valueOf((end - begin + 3599999) / 3600000));
            l.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            l.addProperty("status", 0);
            l.addProperty("beginTime", r.get("beginTime"));
            l.addProperty("endTime", r.get("endTime"));
            s.db.getAsJsonArray("teacherLeaves").add(l);
            return JsonNull.INSTANCE;
        });
    }

    /** The teacher's approved leaves that touch the days from..to ("yyyy-MM-dd"). */
    static List<JsonObject> approvedLeaves(SchoolServer s, String userId, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("teacherLeaves")) {
            JsonObject l = e.getAsJsonObject();
            if (SchoolServer.str(l, "userId").equals(userId) && l.get("status").getAsInt() == 1
                    && SchoolServer.str(l, "beginTime").substring(0, 10).compareTo(to) <= 0
                    && SchoolServer.str(l, "endTime").substring(0, 10).compareTo(from) >= 0) {
                out.add(l);
            }
        }
        return out;
    }

    static long time(String text) throws SchoolServer.ApiError {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(ZONE);
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new SchoolServer.ApiError("1001", "时间格式不正确");
        }
    }
}
