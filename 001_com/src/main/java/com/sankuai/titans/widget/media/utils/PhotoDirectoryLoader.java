/*
 * Sets up a CursorLoader over the device's shared media store from two bundle flags, so the query
 * runs through the normal loader machinery. With SHOW_VIDEO_ONLY it queries the external video
 * table with the video column list and no filter. Otherwise it queries the external image table
 * with the image column list and, unless SHOW_GIF is set, excludes GIF files. Both branches use
 * the same sort order.
 */
package com.sankuai.titans.widget.media.utils;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * 加载图片/视频目录
 */
public class PhotoDirectoryLoader extends CursorLoader {
    final String[] IMAGE_PROJECTION = {
        MediaStore.Files.FileColumns._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Images.Media.MIME_TYPE
    };
    /**
     * The video column list adds a duration column that the image list lacks, so the cursor's
     * columns depend on which mode was chosen.
     */
    final String[] VIDEO_PROJECTION = {
        MediaStore.Files.FileColumns._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DURATION,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Video.Media.MIME_TYPE
    };

    public PhotoDirectoryLoader(Context context, Bundle bundle) {
        super(context);
        // The bundle must be non-null, because getBoolean is called on it directly. Absent keys
        // default to false, which gives the image query with GIFs excluded.
        final boolean showGif = bundle.getBoolean("SHOW_GIF", false);
        final boolean showVideoOnly = bundle.getBoolean("SHOW_VIDEO_ONLY", false);
        StringBuilder sortOrder = new StringBuilder();
        // Newest modification comes first, with ties broken by display name and then by id, all
        // descending.
        sortOrder.append(MediaStore.MediaColumns.DATE_MODIFIED)
                .append(" DESC,")
                .append(MediaStore.MediaColumns.DISPLAY_NAME)
                .append(" DESC,")
                .append(MediaStore.MediaColumns._ID)
                .append(" DESC");

        if (showVideoOnly) {
            setProjection(VIDEO_PROJECTION);
            setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            setSortOrder(sortOrder.toString());
        } else {
            setProjection(IMAGE_PROJECTION);
            setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            setSortOrder(sortOrder.toString());
            StringBuffer selection = new StringBuffer();
            // When GIFs are allowed nothing is appended, so the selection string stays empty.
            if (!showGif) {
                selection.append(MediaStore.Images.Media.MIME_TYPE)
                        .append("!=")
                        .append("'image/gif'");
            }
            setSelection(selection.toString());
        }
    }
}
