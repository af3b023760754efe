/*
 * Extends the support image view with three optional behaviours. First, the height can be fixed as
 * a ratio of the measured width, read from the sizeConstraint attribute. Second, the corners can
 * be rounded by clipping all drawing. Third, a picture can be loaded from a URL through Picasso,
 * with failures routed to a listener. The three-argument constructor does the setup, wiring the
 * default listener to a logging method and reading the ratio, and the two-argument constructor
 * delegates to it. onMeasure uses widthRatio, draw uses cornerRadius and clipPath, and setImageUrl
 * uses loadErrorListener, so each setting affects only its own stage.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.m0;

public class CustomImageView extends AppCompatImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-5747084968823956360L);
    }

    /**
     * Set in the constructor to a lambda that forwards the URL and the error to logLoadError;
     * setImageUrl invokes it when a load fails.
     */
    public m0 loadErrorListener;
    /**
     * A value of 0 means no ratio, so onMeasure leaves the height spec alone; 0 is also the
     * default when the attribute is absent.
     */
    public float widthRatio;

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        // Delegation means the three-argument body runs first, then this constructor's own
        // redirect check.
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = CustomImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2335722)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2335722);
        }
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = CustomImageView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 168814)) {
            this.loadErrorListener = (url, error) -> logLoadError(url, error);
            // The attribute array has one entry, so index 0 below is sizeConstraint; after
            // recycle() the TypedArray must not be read again.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.sizeConstraint});
            this.widthRatio = obtainStyledAttributes.getFloat(0, 0.0f);
            obtainStyledAttributes.recycle();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 168814);
        }
    }

    private static void logLoadError(String url, Throwable errorException) {
        Object[] objArr = {url, errorException};
        ChangeQuickRedirect changeQuickRedirect = CustomImageView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12620214)) {
            // The message's {0} and {1} placeholders take the URL and the error.
            LogUtils2.logError("图片{0}加载失败,{1}", url, errorException);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12620214);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = CustomImageView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5222260)) {
            super.onDraw(canvas);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5222260);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = CustomImageView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6534645)) {
            // Starts as the parent's height spec, so with no ratio the view measures exactly like
            // AppCompatImageView.
            int heightSpec = heightMeasureSpec;
            // 设置了宽高比时，高度按宽度乘以比例确定
            if (this.widthRatio != 0.0f) {
                // Height becomes width times widthRatio, truncated, with mode EXACTLY. Width 301 and
                // ratio 0.5 give 150.5, so 150. The width spec's size
                // is used whatever its mode, and the width spec itself passes through unchanged.
                heightSpec = View.MeasureSpec.makeMeasureSpec((int) (((float) View.MeasureSpec.getSize(widthMeasureSpec)) * this.widthRatio), View.MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightSpec);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6534645);
        }
    }

    private CornerRadius cornerRadius;
    /**
     * Reused on every draw and reset first, so no new Path is allocated per frame and old corners
     * don't accumulate.
     */
    private final Path clipPath = new Path();

    /** Rounds the picture's corners as given (none when null). */
    public void setCornerRadius(CornerRadius cornerRadius) {
        this.cornerRadius = cornerRadius;
        // invalidate() schedules a redraw so the new clip takes effect without waiting for another
        // change.
        invalidate();
    }

    /** Loads the picture at url; a failed load goes to loadErrorListener. */
    public void setImageUrl(String url) {
        // onSuccess does nothing, and onError passes null as the error because this Callback
        // provides no Throwable.
        Picasso.with(getContext()).load(url).into(this, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                loadErrorListener.onLoadFailed(url, null);
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is rebuilt from the current width and height on each draw, so after a resize
        // the corners stay at the view's edges; with no radius set, the view draws unclipped.
        if (cornerRadius != null) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius.radii, Path.Direction.CW);
            // Clipping before super.draw limits the background and foreground as well as the
            // image, which clipping inside onDraw would not.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    /**
     * Corner radii in pixels, as Path.addRoundRect takes them: x and y of the top-left, top-right,
     * bottom-right and bottom-left corners.
     */
    public static final class CornerRadius {
        /**
         * Package-visible so draw can pass it straight to addRoundRect, which needs at least 8
         * values and throws ArrayIndexOutOfBoundsException with fewer.
         */
        final float[] radii;

        private CornerRadius(float[] radii) {
            this.radii = radii;
        }

        public static CornerRadius of(float[] radii) {
            // The clone keeps later changes to the caller's array from altering corners already
            // set; a null array throws NullPointerException here.
            return new CornerRadius(radii.clone());
        }
    }
}
