/*
 * Minimal record pairing an id with a real name.
 */
package com.cybevio.teacher.Model;

public class PickupModel {
    public String id;
    public String realname;
}
