// Stand-in for the image SDK's download listener (com.dianping.imagemanager), which no registry serves.
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * Told by a {@link com.dianping.imagemanager.DPImageView} when its picture could not be downloaded.
 */
public interface ImageDownloadListener {

    void onDownloadFailed(ImageRequest request, DownloadResult result);
}
