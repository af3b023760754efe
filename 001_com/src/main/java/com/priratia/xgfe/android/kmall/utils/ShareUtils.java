/*
 * Produces images and paths for sharing. `captureViewBitmap` draws a view into a bitmap on the UI
 * thread. `saveBitmapToShareFile` writes a bitmap, or a default drawable, as a PNG into a "share"
 * folder under the app cache dir on a worker thread. `buildWebViewPath` wraps a URL as a query
 * parameter of a fixed page path. Every failure is logged and returns null rather than throwing.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.view.View;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import javax.annotation.CheckForNull;

/**
 * 微信小程序分享工具类
 */
public final class ShareUtils {

    /**
     * 构建视图的bitmap
     */
    @Nullable
    @UiThread
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        try {
            // The view's own drawing-cache flag is saved and restored after the bitmap is built,
            // so its caching state is the same on return.
            boolean cacheEnabled = view.isDrawingCacheEnabled();
            view.setDrawingCacheEnabled(true);
            // `UNSPECIFIED` specs with size 0 let the view measure at its wanted size with no
            // parent limit.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(cacheEnabled);
            return bitmap;
        } catch (Throwable e) {
            LogUtils2.logError("WxMPShareUtils buildBitmap() error, {0}", e);
            return null;
        }
    }

    @CheckForNull
    @WorkerThread
    public static File saveBitmapToShareFile(Bitmap bitmap) {
        // Declared outside the try so the finally block can close whichever streams were opened.
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            // A null bitmap falls back to a decoded drawable. If decoding also gives null, the
            // method returns null.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(KmallApplication.getInstance().getSafeResources(), R.drawable.new_a_default_seckill_goods_img);
            }
            if (bitmap == null) {
                return null;
            }
            File dir = new File(KmallApplication.getInstance().getCacheDir(), "share");
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtils2.logError("WxMPShareUtils buildShareFile() error, mkdirs failed");
                return null;
            }
            // The file name carries the current time in milliseconds. Two calls in the same
            // millisecond give the same name, which the delete below handles.
            String tempFile = "示例商城_分享图片_" + System.currentTimeMillis() + ".png";
            File file = new File(dir, tempFile);
            // Removing an existing file first lets `createNewFile` succeed. If either step fails,
            // the method logs and returns null.
            if (file.isFile() && !file.delete()) {
                LogUtils2.logError("WxMPShareUtils buildShareFile() error, delete file failed");
                return null;
            }
            if (!file.createNewFile()) {
                LogUtils2.logError("WxMPShareUtils buildShareFile() error, create file failed");
                return null;
            }
            fos = new FileOutputStream(file);
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. The image is compressed
            // into memory and then written in one call.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            fos.write(baos.toByteArray());
            fos.flush();
            LogUtils2.logInfo("WxMPShareUtils buildShareFile() success, {0}", file.getAbsolutePath());
            return file;
        } catch (Throwable e) {
            LogUtils2.logError("WxMPShareUtils buildShareFile() error, {0}", e);
            return null;
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(baos);
            // Runs on every path, so the bitmap passed in is recycled even on failure. Callers
            // must not draw or reuse it after this call.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }


    public static String buildWebViewPath(String url) {
        // The URL is form-encoded so it can sit inside the query. For example, "a b&c" becomes
        // "url=a+b%26c".
        return "/pages/webview/index?url=" + URLEncoder.encode(url);
    }
}
