/*
 * Queries the image store for each photo's file path and folder name, newest photo first. Photos
 * are collected into one PhotoFolder per folder name, in the order the names first appear.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meituan.android.paybase.idcard.bean.PhotoFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the device's photos from the media store, newest first, grouped by their folder. */
public class PhotoFolderLoader {

    public static List<PhotoFolder> loadPhotoFolders(Context context) {
        // Insertion order keeps folders ordered by their newest photo, because rows come newest
        // first.
        Map<String, PhotoFolder> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the map empty, and an empty list is returned.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                // Keyed by display name, so two directories with the same name end up in one
                // folder, and a null name makes its own folder.
                PhotoFolder folder = folders.get(name);
                if (folder == null) {
                    folder = new PhotoFolder();
                    folder.setName(name);
                    // The first row seen for a folder is its newest photo, so that photo becomes
                    // the thumbnail.
                    folder.setThumbnail(path);
                    folders.put(name, folder);
                }
                folder.getPhotoList().add(path);
                folder.setCount(folder.getPhotoList().size());
            }
        }
        return new ArrayList<>(folders.values());
    }
}
