/*
 * Data holder for a class record, with a count and a list of per-child rows.
 */
package com.cybevio.common.Model;

import java.util.List;

public class ClassNumModel {
    public String id;
    public String schoolId;
    public String name;
    public String num;

    public List<ChildNumModel> childNumArr;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing ClassNumModel.
     */
    public class ChildNumModel {

        public String chlidName;
        public String familyNum;
        public String tel;
        /**
         * 幼儿id和学号，班级管理中修改学号用
         */
        public String id;
        public String code;
    }

}
