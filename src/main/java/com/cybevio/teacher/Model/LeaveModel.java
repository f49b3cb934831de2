package com.cybevio.teacher.Model;

/**
 * 幼儿请假实体类
 */
public class LeaveModel {
    public String id;// 申请号
    public String realname;// 幼儿姓名
    public String reson;// 请假原因
    public String leaveNum;// 请假天数
    public String backReson;// 批复原因
    public String createTime;// 申请时间
    /**
     * status is an int, while leaveNum and the dates stay strings.
     */
    public int status;
    public String beginTime; // 开始时间
    public String endTime; // 结束时间
}
