package com.miredor.asx.quanrizhi.app.android.pad.util;

/**
 * Network helpers.
 */
public class NetUtil {

    /**
     * Dotted form of an IPv4 address as Android's WifiInfo / DhcpInfo give it (lowest byte
     * first): 0x0100A8C0 gives "192.168.0.1".
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
