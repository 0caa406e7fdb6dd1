// Replacement of the unserved com.byox.drawview library: own small code written from the app's calls
// (module/palette/view/PaletteFragment, PaletteActivity, PPTFragment call a changed copy of it).
package com.byox.drawview.dictionaries;

/** Switches shared by every DrawView. */
public class Constants {

    /**
     * Whether the current user may draw at all (PaletteActivity sets it with its draw buttons); a
     * DrawView takes touches only while this and its own setIsDraw are true.
     */
    public static boolean ISDRAW = false;
}
