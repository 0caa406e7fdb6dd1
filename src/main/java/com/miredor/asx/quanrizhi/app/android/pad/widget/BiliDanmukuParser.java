package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.graphics.Color;
import android.util.Xml;

import com.socks.library.KLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Parses Bilibili-style XML danmaku data, as loaded by the TAG_BILI loader:
 * <pre>
 * &lt;i&gt;
 *   &lt;d p="23.826,1,25,16777215,1422201084,0,057075e9,757076900"&gt;text&lt;/d&gt;
 * &lt;/i&gt;
 * </pre>
 * The attribute p holds, separated by commas: the time in seconds, the type (1-3 scroll from
 * right to left, 4 bottom, 5 top, 6 left to right, 7 special), the font size (25 is normal), the
 * colour as a decimal RGB number, then the send time, pool, user hash and row id (not used).
 * Items of a type the factory cannot make, and malformed entries, are skipped.
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    /**
     * Font size of a normal item in the data.
     */
    private static final float NORMAL_SIZE = 25f;

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        if (mDataSource == null) {
            return result;
        }
        Object data = mDataSource.data();
        if (!(data instanceof InputStream)) {
            return result;
        }
        InputStream in = (InputStream) data;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String params = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    params = parser.getAttributeValue(null, "p");
                    String text = parser.nextText();
                    BaseDanmaku item = createItem(params, text);
                    if (item != null) {
                        result.addItem(item);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Items read before the error are kept.
            KLog.e("BiliDanmukuParser: " + e);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private BaseDanmaku createItem(String params, String text) {
        if (params == null || text == null) {
            return null;
        }
        String[] values = params.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            long time = (long) (Float.parseFloat(values[0].trim()) * 1000);
            int type = Integer.parseInt(values[1].trim());
            float size = Float.parseFloat(values[2].trim());
            int color = (int) (Long.parseLong(values[3].trim()) | 0xFF000000L);
            if (type == 2 || type == 3) {
                // old scrolling types
                type = BaseDanmaku.TYPE_SCROLL_RL;
            }
            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type);
            if (item == null) {
                return null;
            }
            item.setTime(time);
            item.text = decode(text);
            float density = getDisplayer().getDensity();
            item.textSize = size * (density - 0.6f);
            if (item.textSize <= 0) {
                item.textSize = NORMAL_SIZE;
            }
            item.textColor = color;
            // Dark text gets a light outline, light text a dark one.
            int brightness = Color.red(color) + Color.green(color) + Color.blue(color);
            item.textShadowColor = brightness < (3 * 255) / 2 ? Color.WHITE : Color.BLACK;
            return item;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The data writes line breaks as "/n".
     */
    private static String decode(String text) {
        return text.replace("/n", "\n");
    }
}
