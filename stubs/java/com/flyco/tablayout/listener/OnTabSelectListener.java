package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout), which no registry
 * serves here: told when a tab is tapped.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
