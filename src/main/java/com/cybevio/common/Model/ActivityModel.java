/*
 * Plain data holder for an activity entry, with every field a public string.
 */
package com.cybevio.common.Model;

public class ActivityModel {
    public String id;
    public String title;
    public String type;
    public String intro;
    public String photo;
    public String createTime;
    public String visitNum;
}
