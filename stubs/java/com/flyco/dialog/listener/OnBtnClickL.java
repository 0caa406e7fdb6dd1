/*
 * Replacement of the unserved com.flyco.dialog library: only the members this app calls.
 * Own code, written from the app's callers.
 */
package com.flyco.dialog.listener;

/** Called when a button of a MaterialDialog is tapped. */
public interface OnBtnClickL {
    void onBtnClick();
}
