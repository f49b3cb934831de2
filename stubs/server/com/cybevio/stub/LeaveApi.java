package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The school server stand-in's children's leave endpoints: getLeaveListNew, AgreeLeave,
 * RefuseLeave, getLeaveDetail. The requests live under "childLeaves"; each belongs to the teacher
 * of the child's class (teacherId). Status: 0 pending, 1 approved, -1 refused, -2 expired.
 */
class LeaveApi {

    static void register(SchoolServer s) {
        s.route("/teacher/User/anotherGetAskLeaveList", r -> {
            String userId = SchoolServer.str(r.teacher(), "userId");
            String type = r.get("type");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("childLeaves")) {
                JsonObject l = e.getAsJsonObject();
                int status = l.get("status").getAsInt();
                // type 1 pending, 2 approved or refused, 3 expired
                boolean wanted = type.equals("1") ? status == 0
                        : type.equals("2") ? status == 1 || status == -1
                        : type.equals("3") && status == -2;
                if (wanted && SchoolServer.str(l, "teacherId").equals(userId)) {
                    list.add(l);
                }
            }
            return r.page(list, 10);
        });
        s.route("/teacher/User/agreeAskLeave", r -> {
            pending(s, r).addProperty("status", 1);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/User/refuseAskLeave", r -> {
            String reason = r.get("backReson");
            JsonObject l = pending(s, r);
            l.addProperty("status", -1);
            l.addProperty("backReson", reason);
            return JsonNull.INSTANCE;
        });
        s.route("/teacher/User/getAskLeaveInfo", r -> byId(s, r));
    }

    /** The calling teacher's leave request with the given id. */
    static JsonObject byId(SchoolServer s, SchoolServer.Request r) throws SchoolServer.ApiError {
        String userId = SchoolServer.str(r.teacher(), "userId");
        String id = r.get("id");
        for (JsonElement e : s.db.getAsJsonArray("childLeaves")) {
            JsonObject l = e.getAsJsonObject();
            if (SchoolServer.str(l, "id").equals(id) && SchoolServer.str(l, "teacherId").equals(userId)) {
                return l;
            }
        }
        throw new SchoolServer.ApiError("1101", "没有这条请假申请");
    }

    /** Only a pending request can be approved or refused. */
    static JsonObject pending(SchoolServer s, SchoolServer.Request r) throws SchoolServer.ApiError {
        JsonObject l = byId(s, r);
        if (l.get("status").getAsInt() != 0) {
            throw new SchoolServer.ApiError("1102", "该请假申请已处理");
        }
        return l;
    }
}
