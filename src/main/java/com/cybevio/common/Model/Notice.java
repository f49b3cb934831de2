/*
 * Notice record with title, content, author and creation time strings.
 */
package com.cybevio.common.Model;

public class Notice {

    public String id;
    public String title;
    public String content;
    public String createTime;
    public String author;
}
