/*
 * compress(path, listener) reports start on the calling thread, queues the work on one background
 * thread shared by every instance, and posts the result back through a main-looper handler. The
 * private compress reads the bounds, picks a sample size, decodes, and writes the JPEG.
 */
package com.meituan.android.paybase.idcard.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paybase.idcard.utils.IdCardHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a photo for upload: decoded at the largest power-of-two step whose long side is still at
 * least MAX_SIDE, then written as a JPEG into the flow's cache. Runs off the main thread; the
 * listener is called on it.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    /**
     * One static single thread, so compressions from all instances run one after another in the
     * order they are submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCompressor(Context context) {
        // Keeps the application context, so an Activity passed in is not held by queued work.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public void compress(String source, CompressListener listener) {
        // Called synchronously on the caller's thread, before any work is queued.
        listener.onStart(source);
        EXECUTOR.execute(() -> {
            try {
                String target = compress(source);
                mainHandler.post(() -> listener.onSuccess(source, target));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> listener.onError(source, e));
            }
        });
    }

    private String compress(String source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        // A bounds-only decode fills width and height without building a bitmap; a file that can't
        // be read as an image leaves them non-positive, which becomes an IOException here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sample = 1;
        // Doubles the sample while the halved long side stays at or above MAX_SIDE: a 4000x3000
        // photo gives 4000/2=2000, so sample 2, then 4000/4=1000 stops it, decoding to about
        // 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = IdCardHelper.getCacheDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // nanoTime in the name gives each output its own file in the shared directory.
        File target = new File(dir, "compressed_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return target.getPath();
    }
}
