package com.cybevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The school server stand-in's pick-up endpoints: GetPickUpList (a day's time-card records of the
 * teacher's children, by type: 1 into school, 2 out), GetTempTakeList (temporary pick-up requests,
 * status 1 pending, 2 approved), ConfirmTempTake and BatchTempTakes (approve one or several ids).
 */
class PickUpApi {
    static void register(SchoolServer s) {
        s.route("/teacher/User/getTimeCardList", r -> {
            String teacherId = SchoolServer.str(r.teacher(), "userId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("timeCards")) {
                JsonObject c = e.getAsJsonObject();
                if (SchoolServer.str(c, "teacherId").equals(teacherId) && SchoolServer.str(c, "date").equals(r.get("date"))
                        && SchoolServer.str(c, "type").equals(r.get("type"))) {
                    out.add(c);
                }
            }
            return out;
        });
        s.route("/teacher/User/getTempTakeList", r -> {
            String teacherId = SchoolServer.str(r.teacher(), "userId");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("tempTakes")) {
                JsonObject t = e.getAsJsonObject();
                if (SchoolServer.str(t, "teacherId").equals(teacherId) && SchoolServer.str(t, "status").equals(r.get("type"))) {
                    list.add(t);
                }
            }
            return r.page(list, 10);
        });
        SchoolServer.Api confirm = r -> {
            String teacherId = SchoolServer.str(r.teacher(), "userId");
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : r.get("id").split(",")) {
                JsonObject found = null;
                for (JsonElement e : s.db.getAsJsonArray("tempTakes")) {
                    JsonObject t = e.getAsJsonObject();
                    if (SchoolServer.str(t, "id").equals(id) && SchoolServer.str(t, "teacherId").equals(teacherId)
                            && SchoolServer.str(t, "status").equals("1")) {
                        found = t;
                    }
                }
                if (found == null) {
                    throw new SchoolServer.ApiError("1005", "申请不存在或已确认");
                }
                chosen.add(found);
            }
            for (JsonObject t : chosen) {
                t.addProperty("status", "2");
            }
            return JsonNull.INSTANCE;
        };
        s.route("/teacher/User/doneTempTakes", confirm);
        s.route("/teacher/User/batchTempTakes", confirm);
    }
}
