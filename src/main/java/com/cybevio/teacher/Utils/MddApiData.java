/*
 * Builds the request parameters for each server call as string maps. Every public builder starts
 * from getBaseData, which puts a millisecond timestamp. The builders for signed-in calls go
 * through getUserData, which adds userId and sessionId before the call-specific keys. Each call
 * returns a fresh HashMap, so callers may add or remove entries without touching another request's
 * parameters.
 */
package com.cybevio.teacher.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求参数
 */
public class MddApiData {
    /**
     * Created on the first getInstance() call and reused afterwards; the builders read no instance
     * fields, so the single instance only groups them.
     */
    private static MddApiData mddApiData = null;

    public static MddApiData getInstance() {
        if (mddApiData == null) {
            mddApiData = new MddApiData();
        }
        return mddApiData;
    }

    /**
     * 每个请求都带有时间戳
     */
    private Map<String, String> getBaseData() {
        Map<String, String> map = new HashMap<>();
        // Epoch time in milliseconds as a decimal string, taken when the map is built, not when
        // the request is sent.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /**
     * 登录后的请求都带有userId和sessionId
     */
    private Map<String, String> getUserData(String userId, String sessionId) {
        // Signed-in requests therefore share three keys: timestamp, userId and sessionId. A null
        // argument is stored as a null value, since HashMap allows it.
        Map<String, String> map = getBaseData();
        map.put("userId", userId);
        map.put("sessionId", sessionId);
        return map;
    }

    /**
     * Login adds tel, pwd and registrationId to the timestamp only; there is no session yet, so
     * there is no userId or sessionId.
     */
    public Map<String, String> getLoginData(String tel, String pwd, String registrationId) {
        Map<String, String> map = getBaseData();
        map.put("tel", tel);
        map.put("pwd", pwd);
        map.put("registrationId", registrationId);
        return map;
    }

    /**
     * The version check needs no login and adds type and versionName to the timestamp.
     */
    public Map<String, String> getVersionInfo(String type, String versionName) {
        Map<String, String> map = getBaseData();
        map.put("type", type);
        map.put("versionName", versionName);
        return map;
    }

    /**
     * Verification-code request keyed by phone number alone.
     */
    public Map<String, String> getVCodeData(String tel) {
        Map<String, String> map = getBaseData();
        map.put("tel", tel);
        return map;
    }

    /**
     * Password reset without login, carrying tel, code and pwd beside the timestamp.
     */
    public Map<String, String> getForgetPwdData(String tel, String code, String pwd) {
        Map<String, String> map = getBaseData();
        map.put("tel", tel);
        map.put("code", code);
        map.put("pwd", pwd);
        return map;
    }

    /**
     * Logout sends only the three shared keys.
     */
    public Map<String, String> getLogoutData(String userId, String sessionId) {
        return getUserData(userId, sessionId);
    }

    public Map<String, String> getVideoUrlData(String userId, String sessionId, String type) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("type", type);
        return map;
    }

    public Map<String, String> getUploadImgData(String userId, String sessionId, String image, String type) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("image", image);
        map.put("type", type);
        return map;
    }

    public Map<String, String> getIssueVideoData(String userId, String sessionId, String content, String videoUrl, String imgUrl) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("content", content);
        map.put("videoUrl", videoUrl);
        map.put("imgUrl", imgUrl);
        return map;
    }

    /**
     * Unlike the other builders that send userId, this one starts from getBaseData, so it carries
     * userId but no sessionId.
     */
    public Map<String, String> getTeacherFaceInfo(String tel, String schoolId, String userId, String face) {
        Map<String, String> map = getBaseData();
        map.put("tel", tel);
        map.put("schoolId", schoolId);
        map.put("userId", userId);
        map.put("face", face);
        return map;
    }

    /**
     * Public two-argument overload of getBaseData that returns the signed-in map, not the
     * timestamp-only one, for calls that need only the shared keys.
     */
    public Map<String, String> getBaseData(String userId, String sessionId) {
        return getUserData(userId, sessionId);
    }

    /**
     * @param allowPersons 接收通知的家长手机号，用逗号分隔
     */
    public Map<String, String> getReleaseNewNoticeData(String userId, String sessionId, String title, String content, String allowPersons) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("title", title);
        map.put("content", content);
        map.put("allowPersons", allowPersons);
        return map;
    }

    public Map<String, String> getNoticeListData(String userId, String sessionId, String nextStartId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        return map;
    }

    /**
     * Takes sessionId before userId, the reverse of most builders here, so positional arguments
     * must follow this order.
     */
    public Map<String, String> getSuggestionData(String contacts, String content, String sessionId, String userId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("contacts", contacts);
        map.put("content", content);
        return map;
    }

    public Map<String, String> getPickUpCountData(String userId, String sessionId, String date) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("date", date);
        return map;
    }

    /**
     * Both paging and status values go in as given; nothing here fills a default when either is
     * null.
     */
    public Map<String, String> getTeacherLeaveDataNew(String userId, String sessionId, String nextStartId, String status) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        map.put("status", status);
        return map;
    }

    public Map<String, String> getTeacherLeaveInfoDetail(String userId, String sessionId, String id) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("id", id);
        return map;
    }

    /**
     * Keys are sent exactly as written, including reson here and backReson below; renaming one
     * changes the parameter name the server receives.
     */
    public Map<String, String> getApplyLeaveData(String userId, String sessionId, String beginTime, String endTime, String reson) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("reson", reson);
        return map;
    }

    public Map<String, String> getLeaveManageData(String userId, String sessionId, String nextStartId, String type) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        map.put("type", type);
        return map;
    }

    public Map<String, String> getLeaveRequestData(String userId, String sessionId, String id) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("id", id);
        return map;
    }

    public Map<String, String> getRefuseLeaveData(String userId, String sessionId, String id, String backReson) {
        Map<String, String> map = getUserData(userId, sessionId);
        // Refusing a leave request adds the reason under backReson next to the request id.
        map.put("id", id);
        map.put("backReson", backReson);
        return map;
    }

    public Map<String, String> getUpdateTeacherImgData(String userId, String sessionId, String url) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("url", url);
        return map;
    }

    /**
     * @param type 页面：about_us、about_school、privacy、agreement
     */
    public Map<String, String> getAppInfoData(String userId, String sessionId, String type) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("type", type);
        return map;
    }

    /**
     * A password change sends the shared keys plus tel, both passwords and a code.
     */
    public Map<String, String> getEditPwdData(String tel, String userId, String sessionId, String oldPwd, String newPwd, String code) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("tel", tel);
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        map.put("code", code);
        return map;
    }

    /**
     * As in getSuggestionData, sessionId comes before userId in the parameter list.
     */
    public Map<String, String> getEditTelData(String oldTel, String newTel, String code, String sessionId, String userId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("oldTel", oldTel);
        map.put("newTel", newTel);
        map.put("code", code);
        return map;
    }

    public Map<String, String> getPickRecordListData(String userId, String sessionId, String date, String type) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("date", date);
        map.put("type", type);
        return map;
    }

    public Map<String, String> getTempTakeListData(String userId, String sessionId, String type, String nextStartId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("type", type);
        map.put("nextStartId", nextStartId);
        return map;
    }

    /**
     * 批量确认时id为逗号分隔的多个id
     */
    public Map<String, String> getConfirmTempData(String userId, String sessionId, String id) {
        // The id string goes through unchanged, so a batch such as 3,7,9 is sent as one value.
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("id", id);
        return map;
    }

    public Map<String, String> getScheduleData(String userId, String sessionId) {
        return getUserData(userId, sessionId);
    }

    public Map<String, String> getRecipesData(String userId, String sessionId, String date) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("date", date);
        return map;
    }

    public Map<String, String> getFoodInfoDetail(String userId, String sessionId, String cookId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("cookId", cookId);
        return map;
    }

    public Map<String, String> getActivityListData(String userId, String sessionId, String nextStartId, String type) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        map.put("type", type);
        return map;
    }

    public Map<String, String> getClassDetailData(String userId, String sessionId) {
        return getUserData(userId, sessionId);
    }

    public Map<String, String> getEditStudentIdData(String userId, String sessionId, String childId, String code) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("childId", childId);
        map.put("code", code);
        return map;
    }

    public Map<String, String> getEditClassData(String userId, String sessionId, String classId, String content) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("classId", classId);
        map.put("content", content);
        return map;
    }

    public Map<String, String> getHostNewsListData(String userId, String sessionId, String nextStartId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        return map;
    }

    public Map<String, String> getHomeworkCorrectListData(String userId, String sessionId, String nextStartId, String type) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        map.put("type", type);
        return map;
    }

    public Map<String, String> getHomeworkInfoData(String userId, String sessionId, String id) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("id", id);
        return map;
    }

    /**
     * evalStar travels as a string like every other value, so a rating of 4 is sent as "4".
     */
    public Map<String, String> getCorrectHomeworkData(String userId, String sessionId, String id, String evalStar, String eval) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("id", id);
        map.put("evalStar", evalStar);
        map.put("eval", eval);
        return map;
    }

    public Map<String, String> getHomeworkListData(String userId, String sessionId, String nextStartId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        return map;
    }

    /**
     * The map holds only strings, so any set of images has to arrive already joined into this
     * single img value.
     */
    public Map<String, String> getAssignmentData(String userId, String sessionId, String title, String content, String img) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("title", title);
        map.put("content", content);
        map.put("img", img);
        return map;
    }

    public Map<String, String> getdynamicListData(String userId, String sessionId, String nextStartId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("nextStartId", nextStartId);
        return map;
    }

    public Map<String, String> getAdmireData(String userId, String sessionId, String dynamicId) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("dynamicId", dynamicId);
        return map;
    }

    /**
     * 回复评论：toId、toType、toName是被回复的人
     */
    public Map<String, String> getReplyReplyData(String userId, String sessionId, String dynamicId, String content,
                                                 String toId, String toType, String toName) {
        // Builds the plain reply map first and then adds the three target keys, so a reply to a
        // comment carries everything a reply to the post does.
        Map<String, String> map = getReplyReplyData(userId, sessionId, dynamicId, content);
        map.put("toId", toId);
        map.put("toType", toType);
        map.put("toName", toName);
        return map;
    }

    /**
     * Reply to the post itself: dynamicId and content, with no target fields.
     */
    public Map<String, String> getReplyReplyData(String userId, String sessionId, String dynamicId, String content) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("dynamicId", dynamicId);
        map.put("content", content);
        return map;
    }

    public Map<String, String> getUpdateBannerData(String userId, String sessionId, String url) {
        Map<String, String> map = getUserData(userId, sessionId);
        map.put("url", url);
        return map;
    }
}
