/*
 * Holds one child's homework submission under review, pairing the child's answer with the task it
 * answers and the teacher's evaluation.
 */
package com.cybevio.teacher.Model;

/**
 * 作业批改
 */
public class HomeworkCorrectModel {
    public String id;
    public String childId;
    public String childName;
    public String title;
    public String content;
    public String img;
    public String status;
    public String eval;
    /**
     * evalStar is the only numeric field; status, times and every other value are Strings.
     */
    public int evalStar;
    public String createTime;
    public String taskImg;
    public String taskContent;
    public String updateTime;
}
