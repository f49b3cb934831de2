/*
 * Contact record that PinyinComparator orders by nameInitials, with isSelect holding its selection
 * state.
 */
package com.cybevio.common.Model;

public class ContactModel {

    public String id;
    public String name;
    public String nameInitials;
    public String tel;
    public String identity;
    public String photo;
    public String remark;
    public boolean isSelect;
}
