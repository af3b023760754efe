/*
 * Picasso transformation that redraws a bitmap with rounded corners on chosen sides only, as set
 * by roundedType, cornerRadius and edgeSize. transform copies the source through a clamped
 * BitmapShader into a new ARGB bitmap. drawRoundedEdges then paints shapes with that shader: a
 * strip with all four corners rounded along the chosen edge, then plain rectangles that cover the
 * corners meant to stay square. key folds all three settings into the cache key, so differently
 * configured instances do not share cached results.
 */
package com.priratia.xgfe.android.kmall.utils.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.IntDef;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Transformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomRoundedTransformation implements Transformation {

    /**
     * LEFT_TOP and RIGHT_TOP are 0 and 1, LEFT_BOTTOM and RIGHT_BOTTOM are 2 and 3, so the numbers
     * do not follow the declaration order; switch on the names.
     */
    @IntDef({RoundedType.LEFT_TOP, RoundedType.LEFT_BOTTOM,
            RoundedType.RIGHT_TOP, RoundedType.RIGHT_BOTTOM,
            RoundedType.LEFT, RoundedType.TOP, RoundedType.RIGHT, RoundedType.BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoundedType {
        int LEFT_TOP = 0;
        int LEFT_BOTTOM = 2;
        int RIGHT_TOP = 1;
        int RIGHT_BOTTOM = 3;
        int LEFT = 4;
        int TOP = 5;
        int RIGHT = 6;
        int BOTTOM = 7;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Radius used for both x and y of every rounded corner, and also the size of the square
     * patches that hide the corners that should stay square.
     */
    public int cornerRadius;
    /**
     * Thickness of the strip drawn with drawRoundRect, measured from the rounded edge into the
     * bitmap.
     */
    public int edgeSize;
    /**
     * Int fields default to 0, so an instance whose roundedType is never set behaves as LEFT_TOP.
     */
    @RoundedType
    public int roundedType;

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // New ARGB_8888 target the same size as the source starts fully transparent; areas no
        // shape covers stay transparent, which makes the cut corners see-through.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps source pixels at the same coordinates, so each shape drawn below paints
        // the matching part of the original image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawRoundedEdges(canvas, width, height, paint);

        // Picasso's Transformation contract requires recycling the source when a different bitmap
        // is returned, so source must not be used after this.
        source.recycle();
        return bitmap;
    }

    private void drawRoundedEdges(Canvas canvas, int width, int height, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, new Integer(width), new Integer(height), paint}, this, changeQuickRedirect, false, "5caf4ba08295ad90dbe52c70cbffd338", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas, new Integer(width), new Integer(height), paint}, this, changeQuickRedirect, false, "5caf4ba08295ad90dbe52c70cbffd338");
            return;
        }
        // 先画出带圆角的一条边，再用直角矩形补齐不需要圆角的部分
        switch (roundedType) {
            // Example, width 100, height 80, cornerRadius 8, edgeSize 20: the round strip
            // (0,0,100,20) is drawn, rect (92,0,100,20) squares its top-right corner, and rect
            // (0,8,100,80) squares its bottom corners and fills the body, leaving only the
            // top-left corner rounded.
            case RoundedType.LEFT_TOP:
                canvas.drawRoundRect(new RectF(0, 0, width, edgeSize), cornerRadius, cornerRadius, paint);
                canvas.drawRect(width - cornerRadius, 0, width, edgeSize, paint);
                canvas.drawRect(0, cornerRadius, width, height, paint);
                break;
            case RoundedType.RIGHT_TOP:
                canvas.drawRoundRect(new RectF(0, 0, width, edgeSize), cornerRadius, cornerRadius, paint);
                // Same strip as LEFT_TOP, but the square patch sits at the top-left, leaving only
                // the top-right corner rounded.
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
                canvas.drawRect(0, cornerRadius, width, height, paint);
                break;
            case RoundedType.LEFT_BOTTOM:
                canvas.drawRoundRect(new RectF(0, height - edgeSize, width, height), cornerRadius, cornerRadius, paint);
                // Bottom strip; the patch at the bottom-right squares that corner, and the fill
                // above height - cornerRadius covers the strip's upper corners, leaving only the
                // bottom-left rounded.
                canvas.drawRect(width - cornerRadius, height - cornerRadius, width, height, paint);
                canvas.drawRect(0, 0, width, height - cornerRadius, paint);
                break;
            case RoundedType.RIGHT_BOTTOM:
                canvas.drawRoundRect(new RectF(0, height - edgeSize, width, height), cornerRadius, cornerRadius, paint);
                canvas.drawRect(0, height - cornerRadius, cornerRadius, height, paint);
                canvas.drawRect(0, 0, width, height - cornerRadius, paint);
                break;
            case RoundedType.LEFT:
                canvas.drawRoundRect(new RectF(0, 0, edgeSize, height), cornerRadius, cornerRadius, paint);
                // Filling from x = cornerRadius to the right edge hides the strip's right-hand
                // corners, so both left corners stay rounded.
                canvas.drawRect(cornerRadius, 0, width, height, paint);
                break;
            case RoundedType.TOP:
                canvas.drawRoundRect(new RectF(0, 0, width, edgeSize), cornerRadius, cornerRadius, paint);
                canvas.drawRect(0, cornerRadius, width, height, paint);
                break;
            case RoundedType.RIGHT:
                canvas.drawRoundRect(new RectF(width - edgeSize, 0, width, height), cornerRadius, cornerRadius, paint);
                canvas.drawRect(0, 0, width - cornerRadius, height, paint);
                break;
            case RoundedType.BOTTOM:
                canvas.drawRoundRect(new RectF(0, height - edgeSize, width, height), cornerRadius, cornerRadius, paint);
                canvas.drawRect(0, 0, width, height - cornerRadius, paint);
                break;
            // Any other value draws nothing and the returned bitmap is fully transparent.
            default:
                break;
        }
    }

    @Override
    public String key() {
        // Picasso uses this string to build the cache key, so each field that changes the output
        // appears in it.
        return "CustomRoundedTransformation(roundedType=" + roundedType + ",cornerRadius=" + cornerRadius
                + ",edgeSize=" + edgeSize + ")";
    }
}
