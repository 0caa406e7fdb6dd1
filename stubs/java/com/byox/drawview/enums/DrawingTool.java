// Replacement of the unserved com.byox.drawview library: own small code written from the app's calls
// (module/palette/view/PaletteFragment, PaletteActivity, PPTFragment call a changed copy of it).
package com.byox.drawview.enums;

/**
 * The shape a DRAW move makes. The first five follow the order of the tool dialog in
 * PaletteActivity (铅笔, 直线, 矩形, 圆形, 箭头), which picks by values()[position].
 */
public enum DrawingTool {
    /** Free hand. */
    PEN,
    /** A straight line from start to end. */
    LINE,
    /** A rectangle with start and end as corners. */
    RECTANGLE,
    /** An ellipse inside the rectangle of start and end. */
    CIRCLE,
    /** A line from start to end with a head at the end. */
    ARROW,
    /** No shape: for TEXT and BITMAP moves. */
    OTHER,
    /** A rectangle that covers what lies under it (the app paints it filled white). */
    RECTANGLEWHITE
}
