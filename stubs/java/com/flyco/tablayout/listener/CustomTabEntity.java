/*
 * Replacement of the unserved com.flyco.tablayout library: only the members this app calls.
 * Own code, written from the app's callers (HomeFragment, TaskTabFragment and their TabEntity).
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/** One tab of a CommonTabLayout: its title and its icons (0 for none). */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
