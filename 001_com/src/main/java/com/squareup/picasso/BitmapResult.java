/*
 * Abstract image result whose subclasses supply the decoded bitmap.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

public abstract class BitmapResult extends ImageResult {
    // 提供 getter 方法，具体实现由子类完成
    public abstract Bitmap getBitmap();
}
