/*
 * School profile strings: name, logo, description, phone numbers, address and website.
 */
package com.cybevio.common.Model;

public class SchoolInfoModel {
    public String address;
    public String customeTel;
    public String desc;
    public String logo;
    public String name;
    public String recruitTel;
    public String website;
}
