/*
 * Replacement of the unserved cn.finalteam.rxgalleryfinal library: only the members this app
 * calls. Own code, written from the app's callers; it hands the choice to the system's picker.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;

/**
 * Builder of an image pick. openGallery() starts {@link ImagePickerActivity}, which lets the
 * system picker choose the image(s), copies them into the app's cache and hands them to the
 * subscriber on the main thread: radio() gives an ImageRadioResultEvent, multiple() an
 * ImageMultipleResultEvent with at most maxSize images. With crop() and circle() the radio result's
 * crop path is a centred square cut of the image (decoded with imageConfig); without circle() it
 * is the image itself. One pick is pending at a time; clearRxGallery() drops it.
 */
public class RxGalleryFinal {

    /** The pick waiting for the picker's answer (null when none). */
    private static Request sPending;

    private final Context mContext;
    private final Request mRequest = new Request();

    private RxGalleryFinal(Context context) {
        mContext = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Picks images (the only kind this replacement picks). */
    public RxGalleryFinal image() {
        return this;
    }

    /** Picks one image. */
    public RxGalleryFinal radio() {
        mRequest.multiple = false;
        return this;
    }

    /** Picks several images. */
    public RxGalleryFinal multiple() {
        mRequest.multiple = true;
        return this;
    }

    /** Most images a multiple pick keeps. */
    public RxGalleryFinal maxSize(int maxSize) {
        mRequest.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal crop() {
        mRequest.crop = true;
        return this;
    }

    public RxGalleryFinal circle() {
        mRequest.circle = true;
        return this;
    }

    public RxGalleryFinal imageConfig(Bitmap.Config config) {
        if (config != null) {
            mRequest.imageConfig = config;
        }
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<?> subscriber) {
        mRequest.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        synchronized (RxGalleryFinal.class) {
            sPending = mRequest;
        }
        Intent intent = new Intent(mContext, ImagePickerActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /** Drops the pending pick: its subscriber will not be called. */
    public static void clearRxGallery() {
        synchronized (RxGalleryFinal.class) {
            if (sPending != null && sPending.subscriber != null) {
                sPending.subscriber.unsubscribe();
            }
            sPending = null;
        }
    }

    /** The pending pick, or null. */
    static Request pending() {
        synchronized (RxGalleryFinal.class) {
            return sPending;
        }
    }

    /** Ends the pending pick if it is still {@code request}. */
    static void finished(Request request) {
        synchronized (RxGalleryFinal.class) {
            if (sPending == request) {
                sPending = null;
            }
        }
    }

    /** What a pick asks for. */
    static final class Request {
        boolean multiple;
        int maxSize = 9;
        boolean crop;
        boolean circle;
        Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;
        RxBusResultSubscriber<?> subscriber;
    }
}
