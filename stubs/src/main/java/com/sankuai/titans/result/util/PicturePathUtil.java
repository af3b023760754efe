// Stand-in for the web container SDK's picture paths (outside code, not served): called members only.
package com.sankuai.titans.result.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PicturePathUtil {

    /**
     * The file path of a picked picture: a file URI's own path, or the media store's path of a
     * content URI; null when none is known.
     */
    public static String getRealPath(Context context, Uri uri, String accessToken) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null || !"content".equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
