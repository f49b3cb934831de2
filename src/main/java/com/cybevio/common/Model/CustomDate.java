/*
 * An immutable year, month and day triple. DateSelector builds it with the month already shifted
 * into 1–12 and compares dates field by field.
 */
package com.cybevio.common.Model;

/**
 * 日期选择器中的一天，月份从1开始
 */
public class CustomDate {
    private int year;
    private int month;
    private int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
