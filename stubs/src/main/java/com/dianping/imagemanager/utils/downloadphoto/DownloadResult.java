// Stand-in for the image SDK's download result (com.dianping.imagemanager), which no registry serves.
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * How a picture download ended (Picasso tells only that it failed).
 */
public class DownloadResult {
}
