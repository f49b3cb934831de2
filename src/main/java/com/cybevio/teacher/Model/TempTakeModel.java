/*
 * Holds one temporary pick-up record: the child, the person taking them with their ID card and
 * relation, and the times involved.
 */
package com.cybevio.teacher.Model;

public class TempTakeModel {
    public String id;
    public String childPhoto;
    public String childRealname;
    public String takeIdCard;
    public String takeRealname;
    public String takeTime;
    public String takeType;
    public String takeRelation;
    public String createTime;
}
