/*
 * Paints a moving gradient band over a FrameLayout's children to give a shimmer effect. The inner
 * drawable owns a horizontal LinearGradient sized to a fraction of the view width and an endlessly
 * repeating animator. Each animator frame invalidates the drawable, and through the callback set
 * in init that redraw reaches this layout. dispatchDraw then paints the band after the children,
 * shifted by the animation fraction. The band is drawn only while the shimmering flag is set,
 * which is separate from whether the animator runs, so callers set both; layout keeps the drawable
 * sized to the view and detaching stops the animator.
 */
package com.sankuai.ehcore.skeleton.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EHShimmerLayout extends FrameLayout {

    private final Paint layerPaint = new Paint();
    private final ShimmerDrawable shimmerDrawable = new ShimmerDrawable();

    private boolean shimmering;

    public EHShimmerLayout(Context context) {
        super(context);
        init();
    }

    public EHShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EHShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setWillNotDraw(false);
        shimmerDrawable.setCallback(this);
        // At construction the bounds are still empty, so setup only creates the animator; the
        // shader is built once onLayout gives the drawable real bounds.
        shimmerDrawable.setup();
        setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
    }

    /**
     * Does nothing if the animator is already running.
     */
    public void startShimmer() {
        shimmerDrawable.start();
    }

    public void stopShimmer() {
        shimmerDrawable.stop();
    }

    /**
     * Only decides whether dispatchDraw paints the band; it neither starts nor stops the animator.
     */
    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A real size change makes Drawable.setBounds call onBoundsChange, which rebuilds the
        // gradient for the new width.
        shimmerDrawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator so it stops invalidating a view that is no longer on screen.
        stopShimmer();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the band lies on top of them.
        super.dispatchDraw(canvas);
        if (shimmering) {
            shimmerDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, View.invalidateDrawable ignores invalidations from the shimmer drawable
        // and animation frames would not cause redraws.
        return super.verifyDrawable(who) || who == shimmerDrawable;
    }


    class ShimmerDrawable extends Drawable {
        private final ValueAnimator.AnimatorUpdateListener updateListener = this::onAnimatorUpdate;
        private final Paint shaderPaint = new Paint();
        private final Rect bounds = new Rect();
        private final Matrix matrix = new Matrix();
        private ValueAnimator animator;
        /**
         * Band width as a share of the view width, e.g. 160 px for a 1000 px wide view.
         */
        private float gradientWidthRatio = 0.16f;
        int gradientColors[] = new int[]{
                0x00FFFFFF,
                0x11FFFFFF,
                0x66FFFFFF,
                0x66FFFFFF,
                0x11FFFFFF,
                0x00FFFFFF
        };
        /**
         * Must have the same length as gradientColors, or the LinearGradient constructor throws.
         */
        float gradientPositions[] = new float[]{
                0.00f,
                0.45f,
                0.60f,
                0.75f,
                0.90f,
                1.00f
        };

        public ShimmerDrawable() {
            shaderPaint.setAntiAlias(true);
        }

        void onAnimatorUpdate(ValueAnimator animation) {
            invalidateSelf();
        }

        public void setup() {
            // Shader, animator and a first invalidation are prepared in that order.
            shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            updateShader();
            createAnimator();
            invalidateSelf();
        }

        public void start() {
            // Without a callback there is nothing for invalidateSelf to reach, so starting would
            // have no visible effect.
            if (animator == null || isAnimating() || getCallback() == null) {
                return;
            }
            animator.start();
        }

        public void stop() {
            if (animator == null || !isAnimating()) {
                return;
            }
            animator.cancel();
        }

        public boolean isAnimating() {
            return animator != null && animator.isStarted();
        }


        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            final int width = bounds.width();
            final int height = bounds.height();
            this.bounds.set(0, 0, width, height);
            updateShader();
        }

        @Override
        public void draw(Canvas canvas) {
            // No shader exists until the bounds are non-empty, so nothing is drawn before the
            // first layout.
            Shader shader = shaderPaint.getShader();
            if (shader == null) {
                return;
            }
            // The band is tilted 30° about the center. dx runs from where the band has just left
            // the left edge to where it has just passed the right edge, e.g. about -252 to 1222
            // for a 1000x500 view, as the fraction goes from 0 to 1.
            float angle = (float) Math.toRadians(30);
            float cx = this.bounds.width() / 2f;
            float cos = (float) Math.cos(angle);
            float dy = (float) Math.tan(angle) * (this.bounds.height() / 2f);
            float gradientWidth = this.bounds.width() * gradientWidthRatio;
            float dx = cx + cx / cos + dy;
            // Without an animator the band stays at its start position, left of the view.
            dx = interpolate(-(cx + (gradientWidth - cx) / cos + dy), dx, animator != null ? animator.getAnimatedFraction() : 0);
            matrix.reset();
            // Rotating first and translating afterwards moves the band along the screen's x axis
            // rather than along the tilted direction.
            matrix.setRotate(30, this.bounds.width() / 2f, this.bounds.height() / 2f);
            matrix.postTranslate(dx, 0);
            shader.setLocalMatrix(matrix);
            // Fills the whole area; CLAMP repeats the gradient's end colors outside the band.
            canvas.drawRect(this.bounds, shaderPaint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        /**
         * Linear blend, e.g. progress 0.5 between about -252 and 1222 gives about 485.
         */
        private float interpolate(float initialValue, float finalValue, float progress) {
            return initialValue + (finalValue - initialValue) * progress;
        }

        /**
         * Replaces any existing animator and restarts the new one only if the old one was running.
         */
        private void createAnimator() {
            boolean started = false;
            if (animator != null) {
                started = animator.isStarted();
                animator.cancel();
                animator.removeAllUpdateListeners();
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // One sweep takes 1800 ms, then the value restarts from 0.
            animator.setDuration(1800);
            animator.addUpdateListener(updateListener);
            if (started) {
                animator.start();
            }
        }

        private void updateShader() {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            // Empty bounds leave the current shader in place, since a zero-width gradient cannot
            // be built.
            if (width == 0 || height == 0) {
                return;
            }
            float gradientWidth = width * gradientWidthRatio;
            // The gradient spans x from 0 to the band width in shader space; draw moves it with
            // the local matrix.
            Shader clearShader = new LinearGradient(0, 0, gradientWidth, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            shaderPaint.setShader(clearShader);
        }
    }
}
