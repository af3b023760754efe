package com.priratia.xgfe.android.router.action;

import android.content.Context;
import android.content.Intent;

import com.priratia.xgfe.android.kmall.view.KMDownloadProgressActivity;

/**
 * The older version's screen openers.
 */
public final class ActionRouter {

    private ActionRouter() {
    }

    /** Opens the download progress dialog of the given DownloadManager download. */
    public static void openDownload(long downloadId, Context context) {
        Intent intent = new Intent(context, KMDownloadProgressActivity.class)
                .putExtra(KMDownloadProgressActivity.KEY_DOWNLOAD_ID, downloadId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
