/*
 * Defines the int codes, 0 to 6, that Api.getHost switches on, plus an IntDef annotation that lets
 * lint flag an int argument outside this set; with SOURCE retention the check exists only at build
 * time.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 主机类型
 */
public class HostType {

    public static final int HTTP_DEFAULT_TYPE = 0;
    public static final int HTTP_TYPE = 1;
    public static final int WS_TYPE    = 2;
    public static final int HTTP_OTHER_TYPE = 3;
    public static final int WS_HOST_1  = 4;
    public static final int WS_HOST_2  = 5;
    public static final int WS_ROOM_URI  = 6;
    public static final int TYPE_COUNT = 6;

    @IntDef({HTTP_DEFAULT_TYPE, HTTP_TYPE, WS_TYPE, HTTP_OTHER_TYPE, WS_HOST_1, WS_HOST_2, WS_ROOM_URI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HostTypeChecker {
    }
}
