// Replacement of the unserved com.byox.drawview library: own small code written from the app's calls
// (module/palette/view/PaletteFragment, PaletteActivity, PPTFragment call a changed copy of it).
package com.byox.drawview.enums;

/** What DrawView.createCapture returns. */
public enum DrawingCapture {
    /** An android.graphics.Bitmap of the whole view. */
    BITMAP
}
