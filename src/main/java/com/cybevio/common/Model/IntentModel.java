/*
 * Serializable bundle of page and target fields, each defaulting to an empty string rather than
 * null.
 */
package com.cybevio.common.Model;

import java.io.Serializable;

public class IntentModel implements Serializable {
    public String url="";
    public String title="";
    public String rightButton="";
    public String packageName ="";
    public String className = "";
    public String id = "";
}
