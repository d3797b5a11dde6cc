// Stands in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the app was built
// against a modified FlycoTabLayout that no registry serves).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
