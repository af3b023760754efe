/*
 * Handles DownloadManager broadcasts for the one download whose id is held in static state. When
 * that download completes and its fixed-named file exists in the app's external downloads
 * directory, it shows a toast and opens the file with ACTION_VIEW using the downloaded MIME type.
 * It then clears the in-progress flag and posts a close event for KMDownloadProgressActivity. A
 * click on that download's notification opens the download screen through ActionRouter.
 * setDownloadId must store the id before the completion broadcast arrives, because broadcasts for
 * other ids are ignored.
 */
package com.priratia.xgfe.android.kmall.view.splash;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.priratia.xgfe.android.router.action.ActionRouter;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.view.KMDownloadProgressActivity;

import java.io.File;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance of this receiver sees the id set through setDownloadId; it stays 0
     * until then.
     */
    private static long downloadId = 0;

    private static boolean downloadInProgress = false;

    /**
     * Stores the id and marks a download as in progress. Only a completion whose file exists
     * clears the flag again.
     */
    public static void setDownloadId(long setDownloadId) {
        downloadId = setDownloadId;
        setDownloadInProgress(true);
    }

    public static long getDownloadId() {
        return downloadId;
    }

    public static boolean isDownloadInProgress() {
        return downloadInProgress;
    }

    public static void setDownloadInProgress(boolean downloadInProgress) {
        DownloadBroadcastReceiver.downloadInProgress = downloadInProgress;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // Falls back to -1 when the extra is missing, so such an intent is handled only if the
            // stored id is also -1.
            long receiverId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //判断要是自己下载的id，就执行下面的安装流程
            if (receiverId == downloadId) {
                Toast.makeText(context, "下载完成",
                        Toast.LENGTH_SHORT).show();
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kuailvMall20003-download");
                String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
                // If the file is absent, nothing else happens and the in-progress flag stays set.
                if (file.exists()) {
                    // Android 7.0 及以上需通过 FileProvider 提供 content Uri
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        openFile(context, file, mimeType);
                    } else {
                        Uri contentUri = FileProvider.getUriForFile(context, "com.priratia.xgfe.android.kmall.downloadFileProvider", file);
                        openUri(context, contentUri, mimeType);
                    }
                    setDownloadInProgress(false);
                    KmallApplication.from(context).eventBus().post(KMDownloadProgressActivity.CloseEvent.create());
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action) && isDownloadClicked(intent)) {
            ActionRouter.openDownload(downloadId, context);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
     */
    protected void openFile(final Context context, final File file, final String mimeType)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    protected void openUri(final Context context, final Uri uri, final String mimeType)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the viewer read access to the content Uri; without it the installer or viewer
        // could not open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
    private boolean isDownloadClicked(Intent intent) {
        // Returns true only when the stored id is among the clicked ids; a missing array gives
        // false.
        long[] downloadIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
        if (downloadIds != null) {
            for (long id : downloadIds) {
                if (id == downloadId) {
                    return true;
                }
            }
        }
        return false;
    }
}
