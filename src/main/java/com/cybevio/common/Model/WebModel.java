/*
 * Serializable web page record whose text fields default to empty strings and whose counts default
 * to zero.
 */
package com.cybevio.common.Model;

import java.io.Serializable;

public class WebModel implements Serializable {
    public int id;
    public String title = "";
    public String desc="";
    public int visitnum = 0;
    public int upnum = 0;
    public String url ="";
}
