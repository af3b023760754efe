/*
 * Covers its whole measured area with a translucent fill and cuts one hole around a target region.
 * onMeasure copies the measured size into width and height. setTarget stores the target's position
 * and size and requests a redraw. onDraw subtracts the hole, whose outline shape selects, from a
 * full-size rectangle and fills the rest. dispatchTouchEvent can claim every touch when
 * consumeTouches is true.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaskView extends View {

    /**
     * Robust redirect slot. The guarded methods consult PatchProxy.isSupport and, when it reports
     * support, return whatever PatchProxy.accessDispatch gives instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selects the hole outline in onDraw: 0 is a rectangle, 1 is a rounded rectangle using
     * cornerRadius, and 2 is a circle. Any other value cuts no hole.
     */
    private int shape;
    private Paint paint;
    /**
     * These hold the measured size and stay zero until onMeasure runs, so a draw before that fills
     * an empty rectangle.
     */
    private int width;
    private int height;
    private GuideView.MeasureCallback measureCallback;
    /**
     * When true, dispatchTouchEvent reports every event as handled without running View's own
     * dispatch.
     */
    private boolean consumeTouches;
    private float cornerRadius;
    /**
     * Target size from setTarget, used unchanged for the hole and for getSuggestLoc.
     */
    private int targetWidth;
    private int targetHeight;

    /**
     * Holds the target's left at index 0 and its top at index 1. It is allocated in the
     * three-argument constructor.
     */
    private int[] location;

    /**
     * Picks a tip point 40 pixels from the target, choosing sides by which half of the view holds
     * the target's left and top. Take a 1080 by 1920 view and a 200 by 100 target at (600, 300).
     * Since 600 >= 540, x = 600 + 100 + 40 = 740. Since 300 < 960, y = 300 + 100 + 40 = 440, below
     * the target. A target in the lower half gets y = top - targetHeight - 40, which places the
     * point above it.
     */
    private int[] getSuggestLoc() {
        int[] suggestTipsLocation = new int[2];
        int centerX = width / 2;
        int centerY = height / 2;
        suggestTipsLocation[0] = location[0] >= centerX ? (location[0] + targetWidth / 2 + 40) : (location[0] + targetWidth / 2 - 40);
        suggestTipsLocation[1] = location[1] >= centerY ? (location[1] - targetHeight - 40) : (location[1] + targetHeight + 40);
        return suggestTipsLocation;
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2f9bae25e32aade73bc40ad3a857d9f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2f9bae25e32aade73bc40ad3a857d9f2");
            return;
        }
        // All field setup happens here. The one-argument and two-argument constructors reach this
        // constructor with null attributes and defStyleAttr 0.
        location = new int[2];
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        // setAlpha after setColor changes only the alpha of the transparent black, so the fill
        // ends as black at alpha 50 of 255.
        paint.setAlpha(50);
    }

    public MaskView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2d34776bf6de4925389f372c40d60dc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2d34776bf6de4925389f372c40d60dc4");
            return;
        }
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ef9e1019f111418b9ce2322f96df0694", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ef9e1019f111418b9ce2322f96df0694");
            return;
        }
    }

    public void setMeasureCallback(GuideView.MeasureCallback measureCallback) {
        this.measureCallback = measureCallback;
    }

    /**
     * Sets the target the mask leaves uncovered: its left and top in this view's coordinates, and
     * its size.
     */
    public void setTarget(int left, int top, int targetWidth, int targetHeight) {
        location[0] = left;
        location[1] = top;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        // invalidate schedules onDraw so the hole moves at once. onMeasure does not run again, so
        // width and height keep their earlier values.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "f0a132281ba556f37fe269b323573ee2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "f0a132281ba556f37fe269b323573ee2");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The mask covers the size super chose; onDraw and getSuggestLoc read it from these fields.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "74f529da7ab5d402f3e46b16cf126f12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "74f529da7ab5d402f3e46b16cf126f12");
            return;
        }
        if (location == null) {
            return;
        }
        Path maskPath = new Path();
        // Starts from the full measured area. The hole is subtracted from it below.
        maskPath.addRect(0, 0, width, height, Path.Direction.CW);
        Path targetPath = new Path();
        switch (shape) {
            case 0: // rectangle
                targetPath.addRect(location[0], location[1], location[0] + targetWidth, location[1] + targetHeight, Path.Direction.CW);
                break;
            case 1: // rounded rectangle
                targetPath.addRoundRect(new RectF(location[0], location[1], location[0] + targetWidth, location[1] + targetHeight), cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case 2: // circle enclosing the target
                // The radius is half the target's diagonal, so the circle passes through all four
                // corners. For a 200 by 100 target it is sqrt(100*100 + 50*50), about 111.8.
                targetPath.addCircle(location[0] + targetWidth * 0.5F, location[1] + targetHeight * 0.5F, (float) Math.sqrt(Math.pow(targetWidth * 0.5F, 2) + Math.pow(targetHeight * 0.5F, 2)), Path.Direction.CW);
                break;
            default:
                break;
        }
        // DIFFERENCE leaves maskPath as the area outside the hole. With an empty targetPath the
        // whole rectangle is filled.
        maskPath.op(targetPath, Path.Op.DIFFERENCE);
        canvas.drawPath(maskPath, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "cce99b5a27789e88722325989bb98bc3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "cce99b5a27789e88722325989bb98bc3");
        }
        // The || short-circuits: when consumeTouches is true, super is never called and the event
        // counts as handled.
        return consumeTouches || super.dispatchTouchEvent(event);
    }

}
