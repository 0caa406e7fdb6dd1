// Plain stand-in of the fi.vtt.nubomedia (Kurento room client) SDK: not rebuilt, lets the app's code
// run. Only the camera positions that module/palette/view/PaletteActivity names.
package fi.vtt.nubomedia.webrtcpeerandroid;

public class NBMMediaConfiguration {

    /** Which camera a device id names; the app compares and sends these by name(). */
    public enum NBMCameraPosition {
        FRONT, BACK
    }
}
