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

    /** The share page's link once converted (ShareActivity). */
    public final RelayHolder<String> shareUrlEvent = RelayHolder.create();

    /** No short-link service is had: a link is shared as it is; an empty one emits nothing. */
    public void convertShareUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            shareUrlEvent.emit(url);
        }
    }
}
