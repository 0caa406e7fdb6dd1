/*
 * Replacement of the unserved com.flyco.dialog library: only the members this app calls.
 * Own code, written from the app's callers.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** Called when an item of a NormalListDialog is tapped. */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
