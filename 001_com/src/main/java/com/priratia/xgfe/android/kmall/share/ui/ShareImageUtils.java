/*
 * Builds a Picasso transformation that draws the source through a bitmap shader into a rounded
 * rectangle of the same size.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Image helpers of the share screens.
 */
public class ShareImageUtils {

    /** A Picasso transformation that rounds the image's corners by radius pixels. */
    public static Transformation roundCorners(final int radius) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // ARGB_8888 keeps an alpha channel, so the pixels outside the rounded corners stay
                // transparent.
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
                // Picasso expects a transformation that returns a new bitmap to recycle the
                // source.
                if (output != source) {
                    source.recycle();
                }
                return output;
            }

            @Override
            public String key() {
                // The key makes Picasso cache each radius apart; for example, radius 8 gives
                // "roundCorners(8)".
                return "roundCorners(" + radius + ")";
            }
        };
    }
}
