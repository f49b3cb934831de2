/*
 * Public static strings, open to reassignment, for an app id and two keys.
 */
package com.cybevio.common.Utils;

public class FaceUtils {

    public static String appid = "YOUR_APP_ID";
    public static String fr_key ="YOUR_FR_KEY";
    public static String ft_key ="YOUR_FT_KEY";

}
