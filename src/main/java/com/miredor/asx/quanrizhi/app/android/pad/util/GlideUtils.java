package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide (3.7) image loading into views. Images are decoded as bitmaps in the given format and
 * cached on disk with the given strategy; an empty url clears the view.
 */
public class GlideUtils {

    /**
     * Loads the url into the view with Glide's default fade-in.
     *
     * @param skipMemoryCache true to bypass the memory cache
     */
    public static void loadDefault(String url, ImageView imageView, boolean skipMemoryCache,
                                   DecodeFormat format, DiskCacheStrategy strategy) {
        BitmapRequestBuilder<String, ?> request = request(url, imageView, skipMemoryCache, format, strategy);
        if (request != null) {
            request.into(imageView);
        }
    }

    /**
     * Loads the url into the view at width x height pixels, without animation (for list thumbnails).
     */
    public static void loadDefaultOverrideNoAnim(String url, ImageView imageView, int width, int height,
                                                 boolean skipMemoryCache, DecodeFormat format,
                                                 DiskCacheStrategy strategy) {
        BitmapRequestBuilder<String, ?> request = request(url, imageView, skipMemoryCache, format, strategy);
        if (request != null) {
            request.override(width, height).dontAnimate().into(imageView);
        }
    }

    private static BitmapRequestBuilder<String, ?> request(String url, ImageView imageView, boolean skipMemoryCache,
                                                           DecodeFormat format, DiskCacheStrategy strategy) {
        if (imageView == null) {
            return null;
        }
        Context context = imageView.getContext();
        // Glide refuses loads for a destroyed activity.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        if (StringUtil.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            return null;
        }
        return Glide.with(context)
                .load(url)
                .asBitmap()
                .format(format == null ? DecodeFormat.PREFER_RGB_565 : format)
                .diskCacheStrategy(strategy == null ? DiskCacheStrategy.RESULT : strategy)
                .skipMemoryCache(skipMemoryCache);
    }
}
