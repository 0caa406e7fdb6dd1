// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk.view;

/**
 * One render place of an AVRootView: the member (identifier and source type) bound to it, its
 * rectangle inside the root view and whether it shows. setPos* set the rectangle that autoLayout()
 * then applies.
 */
public class AVVideoView {

    private String identifier;
    private int videoSrcType;
    private int visibility;
    private int posLeft;
    private int posTop;
    private int posWidth;
    private int posHeight;
    private int left;
    private int top;
    private int width;
    private int height;

    AVVideoView() {
    }

    /** The bound member, or null. */
    public String getIdentifier() {
        return identifier;
    }

    /** android.view.View.VISIBLE (0) shows the place; any other value hides it. */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setPosLeft(int left) {
        this.posLeft = left;
    }

    public void setPosTop(int top) {
        this.posTop = top;
    }

    public void setPosWidth(int width) {
        this.posWidth = width;
    }

    public void setPosHeight(int height) {
        this.posHeight = height;
    }

    /** Moves the place to the rectangle given by the setPos* calls. */
    public void autoLayout() {
        left = posLeft;
        top = posTop;
        width = posWidth;
        height = posHeight;
    }

    void bind(String identifier, int srcType) {
        this.identifier = identifier;
        this.videoSrcType = srcType;
    }

    boolean isBoundTo(String identifier, int srcType) {
        return identifier != null && identifier.equals(this.identifier) && srcType == videoSrcType;
    }

    @Override
    public String toString() {
        return "AVVideoView{" + identifier + "#" + videoSrcType + " visibility=" + visibility
                + " [" + left + "," + top + " " + width + "x" + height + "]}";
    }
}
