// Stand-in for the MSI container SDK's live-photo part of a chosen picture (outside code, not served): its
// short video's size, length, local path and file size.
package com.meituan.msi.api.common;

public class LivePhotoData {
    public int liveVideoWidth;
    public int liveVideoHeight;
    public int liveVideoDuration;
    public String liveVideoLocalPath;
    public long liveVideoFileSize;
}
