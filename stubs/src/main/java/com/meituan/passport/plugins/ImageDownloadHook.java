// Stand-in for the consumer sign-in SDK's image download hook (outside code): the host may set one;
// by default no image is fetched and the callback hears that.
package com.meituan.passport.plugins;

import android.graphics.Bitmap;

public class ImageDownloadHook {
    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    public void download(String url, Callback callback) {
        callback.onFailed();
    }
}
