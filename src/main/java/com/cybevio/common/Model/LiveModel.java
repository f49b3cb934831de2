/*
 * Live stream record in which isOn and isVoice are int flags and the remaining fields are strings.
 */
package com.cybevio.common.Model;

public class LiveModel {

    public String title;
    public String name;
    public String deviceId;
    public String liveHls;
    public int isOn;
    public String livePhoto;
    public String catsName;
    public int isVoice;
    public String liveToken;
    public String openTime;
    public String closeTime;

}
