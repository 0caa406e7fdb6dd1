/*
 * Replacement of the unserved com.flyco.tablayout library: only the members this app calls.
 * Own code, written from the app's callers.
 */
package com.flyco.tablayout.listener;

/** Told when the user taps a tab. */
public interface OnTabSelectListener {

    /** A tab other than the current one was tapped and is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
