/*
 * Public-field record for one dish, with every field a String.
 */
package com.cybevio.teacher.Model;

public class Food {
    public String id;
    public String name;
    public String type;
    public String img;
    public String cookId;
    public String materials;
    public String desc;
}
