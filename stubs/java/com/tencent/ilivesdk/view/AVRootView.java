// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The video surface with ten render places (AVVideoView). renderVideoView binds a member to a free
 * place; closeUserView frees it again. The stand-in draws no video.
 */
public class AVRootView extends SurfaceView {

    static final int MAX_VIEW = 10;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEW];
    private boolean renderMySelf = true;

    public AVRootView(Context context) {
        super(context);
        init();
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i] = new AVVideoView();
        }
    }

    /** The place at index (0 to 9), never null inside that range. */
    public synchronized AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < MAX_VIEW ? views[index] : null;
    }

    /** The place bound to the member, or null. */
    public synchronized AVVideoView getUserAvVideoView(String identifier, int srcType) {
        int index = findUserViewIndex(identifier, srcType);
        return index < 0 ? null : views[index];
    }

    /** The index of the place bound to the member, or -1. */
    public synchronized int findUserViewIndex(String identifier, int srcType) {
        for (int i = 0; i < MAX_VIEW; i++) {
            if (views[i].isBoundTo(identifier, srcType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the member in its place, binding it to the first free place when it has none.
     *
     * @return false when every place is taken
     */
    public synchronized boolean renderVideoView(boolean autoLayout, String identifier, int srcType, boolean show) {
        if (identifier == null) {
            return false;
        }
        int index = findUserViewIndex(identifier, srcType);
        if (index < 0) {
            for (int i = 0; i < MAX_VIEW && index < 0; i++) {
                if (views[i].getIdentifier() == null) {
                    index = i;
                }
            }
            if (index < 0) {
                return false;
            }
            views[index].bind(identifier, srcType);
        }
        views[index].setVisibility(show ? VISIBLE : INVISIBLE);
        if (autoLayout) {
            views[index].autoLayout();
        }
        return true;
    }

    /** Whether the local camera is drawn in a place of its own. */
    public synchronized void renderMySelf(boolean render) {
        this.renderMySelf = render;
    }

    /** Frees the member's place; false when it had none. */
    public synchronized boolean closeUserView(String identifier, int srcType, boolean autoLayout) {
        int index = findUserViewIndex(identifier, srcType);
        if (index < 0) {
            return false;
        }
        views[index].bind(null, 0);
        views[index].setVisibility(INVISIBLE);
        return true;
    }

    /** Binds the place at index to the member, or frees it when identifier is null. */
    public synchronized boolean bindIdAndView(int index, int srcType, String identifier) {
        if (index < 0 || index >= MAX_VIEW) {
            return false;
        }
        views[index].bind(identifier, identifier == null ? 0 : srcType);
        return true;
    }

    /** Exchanges two places, with their members and rectangles. */
    public synchronized boolean swapVideoView(int index1, int index2) {
        if (index1 < 0 || index1 >= MAX_VIEW || index2 < 0 || index2 >= MAX_VIEW) {
            return false;
        }
        AVVideoView tmp = views[index1];
        views[index1] = views[index2];
        views[index2] = tmp;
        return true;
    }
}
