/*
 * Defines four int codes for socket request kinds: disconnect, connect, binary message and string
 * message. It also defines a source-retained IntDef annotation that lets lint flag ints outside
 * those codes.
 */
package com.miredor.asx.quanrizhi.app.android.pad.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WsRequestType {
    public static final int DISCONNECT = 0;
    public static final int CONNECT = 1;
    public static final int MESSAGE_BINARY = 2;
    public static final int MESSAGE_STRING = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DISCONNECT, CONNECT, MESSAGE_BINARY, MESSAGE_STRING})
    public @interface WsRequestTypeChecker {
    }
}
