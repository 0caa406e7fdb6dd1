/*
 * Replacement of the unserved cn.finalteam.rxgalleryfinal library: the screen-less activity that
 * RxGalleryFinal.openGallery() starts. Own code. It must be declared in the app's manifest.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opens the system's image picker (ACTION_GET_CONTENT for images, ACTION_PICK from the media store
 * when nothing handles that) for the pending RxGalleryFinal pick, copies the chosen images into
 * the cache folder "rxgallery" off the main thread and hands the result event to the pick's
 * subscriber on the main thread. A cancelled pick calls nothing.
 */
public class ImagePickerActivity extends Activity {

    private static final String TAG = "RxGalleryFinal";
    private static final int REQUEST_PICK = 0x2b1;
    private static final int MAX_CROP_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the picker is already open; its answer comes to onActivityResult
        }
        RxGalleryFinal.Request request = RxGalleryFinal.pending();
        if (request == null) {
            finish();
            return;
        }
        // The choice goes to the system's image picker here, unlike RxGalleryFinal, which shows
        // its own gallery screen of the device's media.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        if (request.multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no image picker on this device", e);
            RxGalleryFinal.finished(request);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final RxGalleryFinal.Request request = RxGalleryFinal.pending();
        if (request != null) {
            RxGalleryFinal.finished(request);
        }
        final List<Uri> uris = resultUris(data);
        if (resultCode == RESULT_OK && request != null && request.subscriber != null
                && !request.subscriber.isUnsubscribed() && !uris.isEmpty()) {
            final Context app = getApplicationContext();
            if (!request.multiple) {
                uris.subList(1, uris.size()).clear();
            } else if (request.maxSize > 0 && uris.size() > request.maxSize) {
                uris.subList(request.maxSize, uris.size()).clear();
            }
            @SuppressWarnings("unchecked")
            Subscriber<Object> subscriber = (Subscriber<Object>) request.subscriber;
            Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return buildEvent(app, request, uris);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        finish();
    }

    private static List<Uri> resultUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static Object buildEvent(Context context, RxGalleryFinal.Request request, List<Uri> uris)
            throws IOException {
        File dir = new File(context.getCacheDir(), "rxgallery");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (request.multiple) {
            List<MediaBean> beans = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                beans.add(new MediaBean(toFile(context, uris.get(i), dir, i).getAbsolutePath()));
            }
            return new ImageMultipleResultEvent(beans);
        }
        String original = toFile(context, uris.get(0), dir, 0).getAbsolutePath();
        String crop = original;
        // The crop is a fixed centred square cut made with no screen, and only with circle(),
        // unlike RxGalleryFinal, whose crop() opens a crop screen where the user frames the image.
        if (request.crop && request.circle) {
            File square = squareCut(original, request.imageConfig, dir);
            if (square != null) {
                crop = square.getAbsolutePath();
            }
        }
        return new ImageRadioResultEvent(new ImageCropBean(original, crop));
    }

    /** The file behind {@code uri}: a file Uri's own file, else a copy in {@code dir}. */
    private static File toFile(Context context, Uri uri, File dir, int index) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.canRead()) {
                return file;
            }
        }
        ContentResolver resolver = context.getContentResolver();
        String extension = null;
        String type = resolver.getType(uri);
        if (type != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        if (extension == null) {
            extension = "jpg";
        }
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + extension);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
        return target;
    }

    /** A centred square cut of the image at {@code path} as a JPEG in {@code dir}; null if it can't be decoded. */
    private static File squareCut(String path, Bitmap.Config config, File dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / sample > MAX_CROP_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        File target = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            if (square != bitmap) {
                square.recycle();
            }
            bitmap.recycle();
        }
        return target;
    }
}
