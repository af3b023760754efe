// Stand-in for the consumer sign-in SDK's avatar callback (outside code): shows a downloaded avatar.
package com.meituan.passport.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meituan.passport.plugins.ImageDownloadHook;

public class AvatarImageCallback implements ImageDownloadHook.Callback {
    private final ImageView imageView;

    public AvatarImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFailed() {
    }
}
