/*
 * Holds one course slot and can tell whether it ends by noon.
 */
package com.cybevio.teacher.Model;

public class Course {
    public String id;
    public int weeks;
    public int title;
    public int count;
    public boolean isTime;
    public String beginTime;
    public String endTime;
    public String name;

    /**
     * Takes the hour before the first colon of endTime: "11:30" gives 11 and true, "13:00" gives
     * false, and a null endTime gives false; a non-numeric hour makes Integer.valueOf throw
     * NumberFormatException.
     */
    public boolean getIsMorning() {
        if (endTime != null) {
            int h = Integer.valueOf(endTime.split(":")[0]);
            if (h <= 12) {
                return true;
            }
        }
        return false;
    }
}
