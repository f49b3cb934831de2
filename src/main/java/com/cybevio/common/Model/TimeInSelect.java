/*
 * Holds a selected time as int year, month, day and hour, with minute kept as a string.
 */
package com.cybevio.common.Model;

public class TimeInSelect {

    public int year = 1970;
    public int month = 1;
    public int day = 1;
    public int hour = 0;
    public String minute = "0";

    /**
     * The input must look like "y-M-d H:m"; a missing space or a non-numeric part throws.
     */
    public TimeInSelect(String data) {
        String[] yMd = data.split(" ")[0].split("-");
        String[] Hm = data.split(" ")[1].split(":");
        year = Integer.valueOf(yMd[0]);
        month = Integer.valueOf(yMd[1]);
        day = Integer.valueOf(yMd[2]);

        hour = Integer.valueOf(Hm[0]);
        // Minute stays text, so "05" keeps its leading zero; any seconds part after it is dropped.
        minute = Hm[1];
    }

    public TimeInSelect(String year, String month, String day, String hour, String minute) {
        this.year = Integer.valueOf(year);
        this.month = Integer.valueOf(month);
        this.day = Integer.valueOf(day);

        this.hour = Integer.valueOf(hour);
        this.minute = minute;
    }


}
