/*
 * Public-field record for one child; every value, age included, is a String.
 */
package com.cybevio.teacher.Model;

public class Child {
    public String id;
    public String realname;
    public String age;
    public String sex;
    public String idCard;
    public String birthday;
    public String code;
}
