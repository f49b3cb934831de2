/*
 * Holds pick-up attendance statistics as five String lists, one for each category named in the
 * field comments.
 */
package com.cybevio.teacher.Model;

import java.util.ArrayList;

/**
 * 接送情况统计
 */
public class PickUpCountModel {
    public ArrayList<String> onworkList; //上班数
    public ArrayList<String> offworkList;//下班数
    public ArrayList<String> leaveList;//请假数
    public ArrayList<String> lateList;//迟到数
    public ArrayList<String> earlyList;//早退数
}
