package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;

/**
 * SharedPreferences of the app ("sp_config"): user name, password, auto login, head image, the
 * server IP and the like. The methods are static, and the callers also use them through an
 * instance made with new SpUtil(); both reach the same preferences of the application context
 * (TbApplication.getInstance()).
 */
public class SpUtil {

    private static final String SP_NAME = "sp_config";

    public SpUtil() {
    }

    private static SharedPreferences getSp() {
        return TbApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, "" when none.
     */
    public static String readString(String key) {
        return getSp().getString(key, "");
    }

    /**
     * The stored flag, false when none.
     */
    public static boolean readBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void writeString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void writeBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
