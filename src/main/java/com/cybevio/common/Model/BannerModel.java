/*
 * Banner data holder in which type and photo_int are ints and the other fields are strings.
 */
package com.cybevio.common.Model;

public class BannerModel {
    public String id;
    public String title;
    public String photo;
    public String url;
    public int type;
    public int photo_int;
}
