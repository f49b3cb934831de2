/*
 * Groups the dishes of one meal under a numeric type and its display name.
 */
package com.cybevio.teacher.Model;

import java.util.ArrayList;

public class Meal {
    public int type;
    public String typeName;
    public ArrayList<Food> cookList;

}
