/*
 * Writes share-poster bitmaps to storage as JPEG. Temporary posters go into a poster_cache folder
 * under the app cache and are removed later by name prefix. Gallery saves pick a route by API
 * level: either a real file in the public Pictures folder followed by a media-scan broadcast, or a
 * MediaStore row that stays pending until its bytes are written. IO failures are logged or
 * swallowed and come back as null, false or an empty string, depending on the method.
 */
package com.rentenia.android.share;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PosterFileUtil {

    static {
        PaladinLoader.record(3173347183672095427L);
    }

    /**
     * Each call creates a new file named with the current millisecond time and writes it at JPEG
     * quality 90. It returns a file Uri, or null on IOException, and the files stay until
     * clearPosterCache runs.
     */
    public static Uri saveTempPosterToCache(Context context, Bitmap bmp) {

        File cacheDir = new File(context.getCacheDir(), "poster_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = new File(cacheDir, "tempposter_" + System.currentTimeMillis() + ".jpg");

        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }

    public static void clearPosterCache(Context context) {

        File cacheDir = new File(context.getCacheDir(), "poster_cache");
        if (!cacheDir.exists()) {
            return;
        }
        // Only names with the tempposter_ prefix are deleted, so other files in the folder and the
        // folder itself remain. listFiles gives null on an IO error, which is treated as nothing
        // to delete.
        File[] files = cacheDir.listFiles(PosterFileUtil::isTempPosterName);
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Has the FilenameFilter shape so it can be passed as a method reference; the directory
     * argument is not used.
     */
    private static boolean isTempPosterName(File dir, String name) {
        return name.startsWith("tempposter_");
    }

    /**
     * Replaces any existing file, creates missing parent folders first, and writes at JPEG quality
     * 100. Returns true once the stream is flushed and false on IOException, and the finally block
     * closes the stream either way.
     */
    public static boolean saveBitmapToFile(@NonNull Context context, Bitmap bmp, @NonNull File file) {

        if (file.exists()) {
            file.delete();
        }

        // 保证目录存在
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            KLLogger.getInstance().logError(e, "KLFileUtil saveBitmapToFile error");
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    KLLogger.getInstance().logError(e, "KLFileUtil saveBitmapToFile error");
                }
            }
        }
    }

    /**
     * 保存位图到相册
     *
     * @param context 上下文
     * @param nvStack 创建内容解析器所用的标识
     * @param bmp 位图
     * @return 保存后的路径
     */
    public static String saveBitmapToGallery(@NonNull Context context, String nvStack, Bitmap bmp) {

        // VERSION_CODES.Q is API 29. Older devices get an absolute file path, or an empty string
        // on failure. Newer ones get a path relative to shared storage, made of Pictures, a
        // separator and the file name, or null on failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveImageBelow29(context, bmp);
        }
        return saveImageToPublicPictures(context, nvStack, bmp);
    }

    /**
     * 保存图片到公共空间，适配29以上
     *
     * @param context 上下文
     * @param nvStack 创建内容解析器所用的标识
     * @param bmp 位图
     * @return null-失败，其余为路径
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static String saveImageToPublicPictures(Context context, String nvStack, Bitmap bmp) {

        String fileName = "DownloadPoster_";
        long timeMillis = System.currentTimeMillis();
        // The pattern gives eight date digits, an underscore and six time digits in local time, so
        // the name changes only once per second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = simpleDateFormat.format(new Date(timeMillis));
        fileName += format + ".jpg";

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // With IS_PENDING set to 1 the row stays hidden from other apps until the flag is cleared
        // after the write.
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        // A null resolver from the privacy wrapper aborts before any row is inserted; nvStack is
        // passed through only as the resolver's identifier.
        PrivacyContentResolver resolver = Privacy.createContentResolver(context, nvStack);
        if (resolver == null) {
            return null;
        }
        Uri contentUri;
        try {
            contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (contentUri != null) {
                // saved becomes true only after the pending flag is cleared. A failed compress, a
                // thrown IOException or any other early exit therefore makes the finally block
                // delete the half-written row.
                boolean saved = false;
                try {
                    // 根据获取的publicImageUri打开OutputStream
                    try (OutputStream outputStream = resolver.openOutputStream(contentUri)) {
                        // 向publicImageUri写入数据
                        if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                            return null;
                        }
                        outputStream.flush();
                    }
                    contentValues.clear();
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(contentUri, contentValues, null, null);
                    saved = true;
                    // The value is relative to shared storage: DIRECTORY_PICTURES, a separator,
                    // then the display name built above.
                    return Environment.DIRECTORY_PICTURES + File.separator + fileName;
                } finally {
                    if (!saved) {
                        context.getContentResolver().delete(contentUri, null, null);
                    }
                }
            }
        } catch (IOException e) {
            KLLogger.getInstance().logError(e, "KLFileUtil saveImageToPicturesFor29 error");
        }
        return null;
    }

    /**
     * 保存图片到公共空间，适配29以下
     *
     * @param context 上下文
     * @param bmp 位图
     * @return 空字符串-失败，其余为路径
     */
    public static String saveImageBelow29(Context context, Bitmap bmp) {

        // On this route failure is the empty string, unlike null from the API 29 route.
        String result = "";
        // 首先保存图片
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            String fileName = "DownloadPoster_";
            long timeMillis = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String format = simpleDateFormat.format(new Date(timeMillis));
            fileName += format;

            // createTempFile adds a generated unique part between the prefix and .jpg, so saves in
            // the same second do not collide. The empty file it creates is then deleted and
            // recreated by saveBitmapToFile.
            File file = File.createTempFile(fileName, ".jpg", path);
            if (saveBitmapToFile(context, bmp, file)) {
                result = file.getPath();
            }

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the file so the gallery lists it;
            // only the route below API 29 sends it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            KLLogger.getInstance().logError(e, "KLFileUtil saveImageToPicturesForBelow29 error");
        }

        return result;
    }
}
