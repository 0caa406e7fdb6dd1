package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.content.Context;
import android.os.Environment;

import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Name of the file that savefile2card writes on the external storage.
     */
    public static final String SHARE_DATA_FILE = "AppLockShareData.txt";

    /**
     * True for null, "" and text of blanks only, and for the text "null".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * True for an http(s) address.
     */
    public static boolean isUrl(String str) {
        if (isEmpty(str)) {
            return false;
        }
        String s = str.trim().toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /**
     * Writes the text to SHARE_DATA_FILE at the root of the external storage, where other apps on
     * the device (the app lock) read it; the file is replaced. Falls back to the app's own external
     * files directory, then to its files directory, when the root cannot be written. Failures are
     * only logged.
     */
    public static void savefile2card(Context context, String content) {
        if (content == null) {
            content = "";
        }
        File[] dirs = {
                Environment.getExternalStorageDirectory(),
                context == null ? null : context.getExternalFilesDir(null),
                context == null ? null : context.getFilesDir()
        };
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            File file = new File(dir, SHARE_DATA_FILE);
            Writer writer = null;
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    continue;
                }
                writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
                writer.write(content);
                writer.flush();
                KLog.d("savefile2card " + file.getAbsolutePath());
                return;
            } catch (IOException | SecurityException e) {
                KLog.e("savefile2card " + file.getAbsolutePath() + " : " + e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
