// Stand-in for the Weibo SDK's picture part of a share message (outside code, not served): a local
// file path or a picture, which must be set and under the SDK's 2 MB limit.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private static final int MAX_BYTES = 2 * 1024 * 1024;
    public String imagePath;
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean checkArgs() {
        return imagePath != null || (bitmap != null && bitmap.getByteCount() <= MAX_BYTES);
    }
}
