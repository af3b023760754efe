package com.priratia.xgfe.android.kmall.screenshot;

import android.net.Uri;
import android.text.TextUtils;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * Resolves the name that a shared screenshot is saved under from its image url, and hands it to
 * the screen on imageSource.
 */
public class ScreenShotManager {

    public final RelayHolder<String> imageSource = RelayHolder.create();

    /** Emits the url's last path segment; an empty url, or one without a file name, emits nothing. */
    public void load(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String name = Uri.parse(imageUrl).getLastPathSegment();
        if (!TextUtils.isEmpty(name)) {
            imageSource.emit(name);
        }
    }
}
