package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The pictures picked across one batch of upload views, by path, so the same picture is not
 * uploaded twice.
 */
public class SimpleUploadState implements PictureDuplicateChecker<Uri> {
    private final Set<String> paths = new HashSet<>();

    @Override
    public boolean isDuplicate(Uri picture) {
        return picture != null && !paths.add(picture.getPath());
    }

    @Override
    public void remove(Uri picture) {
        if (picture != null) {
            paths.remove(picture.getPath());
        }
    }
}
