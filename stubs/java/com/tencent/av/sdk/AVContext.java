// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.av.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The video engine: remembers which members' streams were asked for. The stand-in room carries
 * no remote video, so no frame ever arrives for them.
 */
public class AVContext {

    private final Set<String> requested = new LinkedHashSet<>();

    /** Asks for identifier's stream of the given source type; 0 on success. */
    public synchronized int requestUserVideoData(String identifier, int srcType) {
        if (identifier == null) {
            return 1;
        }
        requested.add(identifier + "#" + srcType);
        return 0;
    }

    /** Stops asking for it; 0 on success, 1 when it was not asked for. */
    public synchronized int removeUserVideoData(String identifier, int srcType) {
        return requested.remove(identifier + "#" + srcType) ? 0 : 1;
    }
}
