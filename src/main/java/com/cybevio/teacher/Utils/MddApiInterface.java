/*
 * Declares the teacher client's HTTP API for Retrofit: each method maps to one POST path under
 * /teacher and yields a Call<JsonObject> whose reply MddCallback and HaveNextMddCallback read
 * through the result, errorCode and errorMsg fields. Parameters are passed as a String map in one
 * of two ways: methods marked @FormUrlEncoded put the map in the request body as form fields,
 * while the others attach it to the URL as query parameters even though the verb is POST.
 * MddHttpTool.mddHttpClientInit builds the one implementation and MddHttpTool.getInstance hands it
 * out.
 */
package com.cybevio.teacher.Utils;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Because every path starts with a slash, Retrofit resolves it against the host of the base URL
 * and drops any path segment the base URL carries. A null map makes Retrofit throw when the call
 * is built, so callers pass an empty map when there is nothing to send. SendEmail and
 * SubmitSuggestion post the same query map to the same path, so either one produces the same
 * request.
 */
public interface MddApiInterface {
    /**
     * 登录
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/Login/login")
    Call<JsonObject> Login(@FieldMap Map<String, String> map);
    /**
     * 退出
     *
     * @param map
     * @return
     */
    @POST("/teacher/Login/logout")
    Call<JsonObject> Logout(@QueryMap Map<String, String> map);
    /**
     * 获取验证码
     *
     * @param map
     * @return
     */
    @POST("/teacher/System/sendMsg")
    Call<JsonObject> GetVCode(@QueryMap Map<String, String> map);
    /**
     * 修改密码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/eidtPwd")
    Call<JsonObject> ChangePwd(@FieldMap Map<String, String> map);
    /**
     * 忘记密码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/Login/findPwd")
    Call<JsonObject> ForgetPwd(@FieldMap Map<String, String> map);
    /**
     * 首页轮播图
     *
     * @param map
     * @return
     */
    @POST("/teacher/System/getBannerList")
    Call<JsonObject> GetBanner(@QueryMap Map<String, String> map);
    /**
     * 巡查列表
     *
     * @param map
     * @return
     */
    @POST("/teacher/Tour/getTourList")
    Call<JsonObject> GetTourList(@QueryMap Map<String, String> map);
    /**
     * 轮播图里面活动
     *
     * @param map
     * @return
     */
    @POST("/teacher/Notice/getNewsList")
    Call<JsonObject> GetActivityList(@QueryMap Map<String, String> map);
    /**
     * 发现页轮播图
     *
     * @param map
     * @return
     */
    @POST("/teacher/System/getFindBannerList")
    Call<JsonObject> GetFindBanner(@QueryMap Map<String, String> map);
    /**
     * 朋友圈数据
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/friendCircle")
    Call<JsonObject> GetDynamicList(@QueryMap Map<String, String> map);
    /**
     * 朋友圈未读动态数
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/getFriendCircleNum")
    Call<JsonObject> GetUnreadDynamicNum(@QueryMap Map<String, String> map);
    /**
     * 更换朋友圈封面
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/editBanner")
    Call<JsonObject> UpdateDynamicBanner(@QueryMap Map<String, String> map);
    /**
     * 修改教师头像
     *
     * @param map
     * @return
     */
    @POST("/teacher/System/editHeadImg")
    Call<JsonObject> UpdateTeacherImg(@QueryMap Map<String, String> map);
    /**
     * 发表朋友圈视频
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/createVideo")
    Call<JsonObject> IssueVideo(@QueryMap Map<String, String> map);

    @Multipart
    @POST("/teacher/System/uploadFiles")
    Call<JsonObject> UploadFile(@QueryMap Map<String, String> map, @Part MultipartBody.Part file);

    /**
     * 获取家长联系人
     *
     * @param map
     * @return
     */
    @POST("/teacher/Notice/getParentsList")
    Call<JsonObject> GetParentContacter(@QueryMap Map<String, String> map);
    /**
     * 获取同事联系人
     *
     * @param map
     * @return
     */
    @POST("/teacher/Notice/getMailtelList")
    Call<JsonObject> GetContactList(@QueryMap Map<String, String> map);
    /**
     * 获取代接
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/getTimeCardList")
    Call<JsonObject> GetPickUpList(@QueryMap Map<String, String> map);
    /**
     * 获取向家长告知列表
     *
     * @param map
     * @return
     */
    @POST("/teacher/Paper/getReportList")
    Call<JsonObject> GetHostNewsList(@QueryMap Map<String, String> map);
    /**
     * 获取通知公告
     *
     * @param map
     * @return
     */
    @POST("/teacher/Notice/getNoticeList")
    Call<JsonObject> GetNoticeList(@QueryMap Map<String, String> map);
    /**
     * 发布新朋友圈
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/createFriendCircle")
    Call<JsonObject> IssueDynamic(@QueryMap Map<String, String> map);
    /**
     * 发布新公告
     *
     * @param map
     * @return
     */
    @POST("/teacher/Notice/createNotice")
    Call<JsonObject> ReleaseNewNotice(@QueryMap Map<String, String> map);
    /**
     * 获取版本简介
     *
     * @param map
     * @return
     */
    @POST("/teacher/System/updateClient")
    Call<JsonObject> GetAPKVerSion(@QueryMap Map<String, String> map);
    /**
     * 邮箱反馈
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/addSuggestion")
    Call<JsonObject> SendEmail(@QueryMap Map<String, String> map);
    /**
     * 邮箱反馈
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/addSuggestion")
    Call<JsonObject> SubmitSuggestion(@QueryMap Map<String, String> map);
    /**
     * 修改手机号
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/editTel")
    Call<JsonObject> EditTel(@QueryMap Map<String, String> map);
    /**
     * 点击点赞
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/upFriendCircle")
    Call<JsonObject> AdmireDynamic(@QueryMap Map<String, String> map);
    /**
     * 点击取消点赞
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/cancelUpFriendCircle")
    Call<JsonObject> CancelAdmireDynamic(@QueryMap Map<String, String> map);
    /**
     * 回复朋友圈
     *
     * @param map
     * @return
     */
    @POST("/teacher/Friend/commentFriendCircle")
    Call<JsonObject> ReplyDynamic(@QueryMap Map<String, String> map);
    /**
     * 得到菜谱
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/getCookInfo")
    Call<JsonObject> GetFoodInfo(@QueryMap Map<String, String> map);
    /**
     * 天天食谱
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/getCookByDay")
    Call<JsonObject> GetRecipes(@FieldMap Map<String, String> map);
    /**
     * 班级课程表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/getCourseList")
    Call<JsonObject> GetSchedule(@FieldMap Map<String, String> map);
    /**
     * 绑定信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/System/getStaticPage")
    Call<JsonObject> GetAppInfo(@FieldMap Map<String, String> map);
    /**
     * 得到批改作业信息
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/auditHomework")
    Call<JsonObject> GetCorrectHomework(@QueryMap Map<String, String> map);
    /**
     * 得到作业修改列表
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/getAuditHomeworkList")
    Call<JsonObject> GetHomeworkCorrectList(@QueryMap Map<String, String> map);

    /**
     * 得到批改作业信息
     *
     * @param map
     * @return
     */
    @POST("/teacher/User/getAuditHomeworkInfo")
    Call<JsonObject> GetHomeworkInfo(@QueryMap Map<String, String> map);

    /**
     * 得到请假列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/getAskLeaveList")
    Call<JsonObject> getLeaveList(@FieldMap Map<String, String> map);

    /**
     * Form-encoded request to anotherGetAskLeaveList, posting the same kind of field map as
     * getLeaveList; which keys each of the two endpoints reads is decided by the server.
     */
    @FormUrlEncoded
    @POST("/teacher/User/anotherGetAskLeaveList")
    Call<JsonObject> getLeaveListNew(@FieldMap Map<String, String> map);

    /**
     * 老师请假列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/getTeacherAskLeaveList")
    Call<JsonObject> GetTeacherLeaveList(@FieldMap Map<String, String> map);

     /**
     * 老师请假列表新
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/anotherGetTeacherAskLeaveList")
    Call<JsonObject> GetTeacherLeaveListNew(@FieldMap Map<String, String> map);
    /**
     * 得到代接统计
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/getTeacherMonthTimeCardStatistics")
    Call<JsonObject> GetPickUpCount(@FieldMap Map<String, String> map);

    /**
     * 得到请假详情
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/getAskLeaveInfo")
    Call<JsonObject> getLeaveDetail(@FieldMap Map<String, String> map);

    /**
     * 老师同意别人的请假
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/agreeAskLeave")
    Call<JsonObject> AgreeLeave(@FieldMap Map<String, String> map);

    /**
     * 老师拒绝别人的请假
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/refuseAskLeave")
    Call<JsonObject> RefuseLeave(@FieldMap Map<String, String> map);

    /**
     * 老师申请请假
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/applyTeacherAskLeave")
    Call<JsonObject> ApplyLeave(@FieldMap Map<String, String> map);

    /**
     * 加载老师请假详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/getTeacherAskLeaveInfo")
    Call<JsonObject> GetTeacherLeaveInfo(@FieldMap Map<String, String> map);

    /**
     * Form-encoded list request to getTempTakeList; ConfirmTempTake and BatchTempTakes below post
     * to doneTempTakes and batchTempTakes with their own field maps.
     */
    @FormUrlEncoded
    @POST("/teacher/User/getTempTakeList")
    Call<JsonObject> GetTempTakeList(@FieldMap Map<String, String> map);

    /**
     * Posts the field map to getClassInfo; as with every method here the JsonObject comes back
     * unparsed, so callers pick the fields out themselves.
     */
    @FormUrlEncoded
    @POST("/teacher/User/getClassInfo")
    Call<JsonObject> GetClassDetail(@FieldMap Map<String, String> map);

    /**
     * Form-encoded post to doneTempTakes; the caller learns whether it worked only from the result
     * field that the callback checks.
     */
    @FormUrlEncoded
    @POST("/teacher/User/doneTempTakes")
    Call<JsonObject> ConfirmTempTake(@FieldMap Map<String, String> map);

    /**
     * 作业提交
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/User/createHomework")
    Call<JsonObject> Assignment(@FieldMap Map<String, String> map);

    /**
     * Posts form fields to getHomeworkInfo, whereas GetHomeworkInfo above sends query parameters
     * to getAuditHomeworkInfo; the two method names differ only in their last word.
     */
    @FormUrlEncoded
    @POST("/teacher/User/getHomeworkInfo")
    Call<JsonObject> GetHomeworkDetail(@FieldMap Map<String, String> map);

    /**
     * Form-encoded request to getHomeworkList; any paging or filter values are whatever keys the
     * caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/teacher/User/getHomeworkList")
    Call<JsonObject> GetHomeworkList(@FieldMap Map<String, String> map);


    /**
     * Posts the field map to editChildCode.
     */
    @FormUrlEncoded
    @POST("/teacher/User/editChildCode")
    Call<JsonObject> EditStudentId(@FieldMap Map<String, String> map);

    /**
     * Posts the field map to addClassNotice.
     */
    @FormUrlEncoded
    @POST("/teacher/User/addClassNotice")
    Call<JsonObject> EditClass(@FieldMap Map<String, String> map);
    /**
     * 图片上传
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/teacher/System/uploadImg")
    Call<JsonObject> UploadImg(@FieldMap Map<String, String> map);

    /**
     * Form-encoded post to addTeacherFaceInfo; the map is the whole payload, so every value,
     * including any image data, must already be a string.
     */
    @FormUrlEncoded
    @POST("/teacher/System/addTeacherFaceInfo")
    Call<JsonObject> AddTeacherFaceInfo(@FieldMap Map<String, String> map);

    /**
     * Form-encoded post to batchTempTakes, whereas ConfirmTempTake posts to doneTempTakes.
     */
    @FormUrlEncoded
    @POST("/teacher/User/batchTempTakes")
    Call<JsonObject> BatchTempTakes(@FieldMap Map<String, String> map);

}
