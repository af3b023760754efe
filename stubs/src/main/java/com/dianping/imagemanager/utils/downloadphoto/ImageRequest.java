// Stand-in for the image SDK's download request (com.dianping.imagemanager), which no registry serves.
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * One picture download of a {@link com.dianping.imagemanager.DPImageView}: the URL it asked for.
 */
public class ImageRequest {

    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }
}
