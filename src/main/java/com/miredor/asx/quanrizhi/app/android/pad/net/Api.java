/*
 * Holds the server base addresses as static strings and maps a HostType code to one of them in
 * getHost.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net;

/**
 * @description 接口api
 */
public class Api {

    /**
     * Every field here except HTTP_HOST_OTHER is non-final, so getHost returns whatever a field
     * holds at the moment of the call, not necessarily its initial value.
     */
    public static String HTTP_HOST = "http://192.168.0.3:8080/";
    public static String HTTP_DEFAULT_HOST = "https://1.edu-service.example/";
    public static String WS_HOST = "";

     public static String WS_HOST_1 = "ws://192.168.0.3:8080/api/ws";
    public static String WS_HOST_2 = "ws://192.168.0.3:8080/api/ws";

    /**
     * These three media addresses and BG_RESOURCE_VERSION have no case in getHost and can be
     * reached only by reading the fields.
     */
    public static String WS_ROOM_URI = "https://kms1.edu-service.example/";// 房间用的uri
    public static String WS_URI = "wss://kms1.edu-media.example/room";//视频用的uri
    public static String WS_AUDIO_URI = "wss://kms1.edu-media.example/room";//音频用的uri
    public static String BG_RESOURCE_VERSION = "";
    public final static String HTTP_HOST_OTHER = "http://www.edu-service.example/";

    /**
     * @description 根据类型获取对应的host
     */
    public static String getHost(@HostType.HostTypeChecker int type) {
        String value = "";

        switch (type) {


            case HostType.HTTP_DEFAULT_TYPE:
                value = HTTP_DEFAULT_HOST;
                break;

            case HostType.HTTP_TYPE:
                value = HTTP_HOST;
                break;

            case HostType.WS_TYPE:
                value = WS_HOST;
                break;

            case HostType.HTTP_OTHER_TYPE:
                value = HTTP_HOST_OTHER;
                break;

            case HostType.WS_HOST_1:
                value = WS_HOST_1;
                break;

            case HostType.WS_HOST_2:
                value = WS_HOST_2;
                break;

            case HostType.WS_ROOM_URI:
                value = WS_ROOM_URI;
                break;

            // An unlisted type is flagged by the IntDef check only at build time; at run time it
            // falls through here and getHost returns value as it was initialised.
            default:
                break;
        }

        return value;
    }

}
