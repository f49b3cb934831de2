/*
 * Tour record with every field a string, including price and sign-up counts, so callers must parse
 * the numbers.
 */
package com.cybevio.common.Model;

public class TourModel {

    public String id;
    public String title;
    public String photo;
    public String beginTime;
    public String endTime;
    public String detailUrl;
    public String isReady;
    public String statue;
    public String price;
    public String ifok;
    public String signNum;
    public String totleNum;
    public String unit;

    public String intro;
    public String way;
    public String ifSure;
    public String ifSign;

    /**
     * These begin and end times are separate from beginTime and endTime.
     */
    public String leaderBeginTime;
    public String leaderEndTime;
}
