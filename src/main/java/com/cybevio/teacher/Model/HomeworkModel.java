/*
 * Holds one homework assignment with its submission and evaluation counts, which are kept as
 * Strings, as is the average score.
 */
package com.cybevio.teacher.Model;

/**
 * 作业实体类
 */
public class HomeworkModel {
    public String id;
    public String title;
    public String content;
    public String createTime;
    public String totalNum;
    public String submitNum;
    public String evalNum;
    public String img;
    public String avgScore;
}
