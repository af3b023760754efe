// Stand-in for the image SDK's download listener (com.dianping.imagemanager), which no registry serves.
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * Told by a {@link com.dianping.imagemanager.DPImageView} when its picture is downloaded or could not be.
 */
public interface ImageDownloadListener {

    void onDownloadFailed(ImageRequest request, DownloadResult result);

    default void onDownloadStarted(ImageRequest request) {
    }

    default void onDownloadProgress(ImageRequest request, int progress, int status) {
    }

    default void onDownloadSucceeded(ImageRequest request, DownloadResult result) {
    }
}
