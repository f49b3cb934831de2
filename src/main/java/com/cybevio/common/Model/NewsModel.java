/*
 * News item whose fields start as empty strings or zero, so they are never null at first.
 */
package com.cybevio.common.Model;

public class NewsModel {
    public String id = "";
    public String title = "";
    public String photo = "";
    public String source = "";
    public int visitNum = 0;
    public int upNum = 0;
    public String detailUrl = "";
}
