/*
 * Post record holding its author, text, media, like and collect flags, and replies.
 */
package com.cybevio.common.Model;

import java.util.ArrayList;

public class Dynamic {
    public String id;
    public String teacherId;
    public String teacherName;
    public String teacherPhoto;
    public String createTime;
    public String content;
    public String imgs;
    public String videoUrl;
    public boolean isUp;
    public int upNum;
    public int type;
    /**
     * Replies to this post; the list stays null unless it is assigned.
     */
    public ArrayList<DynamicReply> commentList;
    public boolean isCollect;
}
