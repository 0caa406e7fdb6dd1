// Replacement of the unserved com.byox.drawview library: own small code written from the app's calls
// (module/palette/view/PaletteFragment, PaletteActivity, PPTFragment call a changed copy of it).
package com.byox.drawview.enums;

/**
 * What a DrawView move does. The first three follow the order of the mode dialog in
 * PaletteActivity (画笔, 文本, 橡皮擦), which picks by values()[position].
 */
public enum DrawingMode {
    /** Draws with the DrawingTool. */
    DRAW,
    /** Places a text. */
    TEXT,
    /** Erases strokes (not the background images). */
    ERASER,
    /** Places a bitmap. */
    BITMAP,
    /** Wipes every stroke. */
    CLEAR
}
