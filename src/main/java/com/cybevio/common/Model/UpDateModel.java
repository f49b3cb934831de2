/*
 * Update check result holding change lines, a download URL, int flags and the version name.
 */
package com.cybevio.common.Model;

public class UpDateModel {
    public String[] updateInfo;
    public String updateUrl;
    public int needUpdate;
    public int mustUpdate;
    public String versionName;
}
