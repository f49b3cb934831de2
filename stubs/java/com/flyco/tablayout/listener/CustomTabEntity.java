package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout), which no registry serves
 * here: what one tab of CommonTabLayout shows.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
