/*
 * A Picasso transformation that paints the source through a clamped bitmap shader as a rounded
 * rectangle onto a new ARGB bitmap of equal size, then recycles the source; key() names the result
 * for Picasso's cache.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds a loaded picture's corners by radius pixels, inset by margin pixels.
 */
public class RoundCornerTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public RoundCornerTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With margin 4 on a 100×100 source the rectangle spans 4 to 96, so a 4-pixel transparent
        // border is left around the rounded shape.
        new Canvas(output).drawRoundRect(new RectF(margin, margin, source.getWidth() - margin,
                source.getHeight() - margin), radius, radius, paint);
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Radius and margin are both part of the key, so differently rounded copies of one image
        // are cached apart.
        return "share_round_corner(radius=" + radius + ", margin=" + margin + ")";
    }
}
