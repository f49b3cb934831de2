/*
 * Holds one teacher leave request. Only status is an int; every other field is a String.
 */
package com.cybevio.teacher.Model;

public class TeacherAttenModel {
    public String id;
    public String realname;
    public String reson;
    public String backReson;
    public String leaveNum;
    public String createTime;
    public int status;
    public String beginTime;
    public String endTime;
}
