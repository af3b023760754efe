/*
 * Draws a horizontal bar with a rounded track, a thin border and a filled portion covered in
 * slanted moving stripes, styled from XML attributes. setProgress clamps and stores the target
 * value. A 50 ms Rx interval started in onAttachedToWindow calls tick, which moves the stripes and
 * steps the drawn actualProgress toward that target. onDraw then renders actualProgress through
 * drawProgress and drawStripes. The subscription exists only between attach and detach, so the bar
 * animates only while in a window, and the rects, paths and line buffer are fields reused on every
 * frame.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class XGFEProgressBar extends View {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * setProgress keeps progress within [minProgress, maxProgress], and drawProgress divides by
     * maxProgress to get the filled fraction.
     */
    private float maxProgress;
    private float minProgress;
    /**
     * progress is the requested value; actualProgress is the drawn value, which trails it and
     * rises by stepSize per tick.
     */
    private float progress;
    private float actualProgress;
    /**
     * The constructor sets this to 100 / 2 / 20 = 2.5, so going from 0 to 100 takes 40 ticks,
     * about 2 s at the 50 ms interval.
     */
    public float stepSize;
    /**
     * Percent of one stripe spacing, kept in [0, 100) by tick; drawStripes turns it into a pixel
     * shift.
     */
    private float stripeOffset;
    private int trackColor;
    private int borderColor;
    private int progressColor;
    private int stripeColor;
    /**
     * Stripe width and spacing, like the border and corner values below, start as dp defaults and
     * are replaced by pixel values in readAttributes.
     */
    private float stripeWidth;
    private float stripeSpacing;
    private float slantRatio;
    private float speed;
    private float borderWidth;
    private float cornerRadius;
    private float innerCornerRadius;
    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private float[] outerRadii;
    private float[] progressRadii;
    private Paint fillPaint;
    private Paint strokePaint;
    private Subscription subscription;
    private RectF trackRect;
    private RectF borderRect;
    private RectF progressRect;
    private Path progressPath;
    private Path trackPath;
    /**
     * Reused x1, y1, x2, y2 groups for Canvas.drawLines; 512 floats fit 128 stripes before
     * ensureLinePoints must grow the buffer.
     */
    private float[] linePoints;

    public XGFEProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "1044c2eb6b9139037b40d9cf6e0b5b2b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "1044c2eb6b9139037b40d9cf6e0b5b2b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public XGFEProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "46fdd068f154c698b0da62ebcaf7774e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "46fdd068f154c698b0da62ebcaf7774e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.maxProgress = 100.0F;
            this.minProgress = 0.0F;
            this.stepSize = this.maxProgress / 2.0F / 20.0F;
            this.stripeOffset = 0.0F;
            this.stripeWidth = 2.8288543F;
            this.stripeSpacing = 6.8288546F;
            this.slantRatio = 1.0F;
            this.speed = 3.5F;
            this.borderWidth = 0.5F;
            this.cornerRadius = 0.0F;
            this.innerCornerRadius = 0.0F;
            this.outerRadii = new float[8];
            this.progressRadii = new float[8];
            this.subscription = null;
            this.trackRect = new RectF();
            this.borderRect = new RectF();
            this.progressRect = new RectF();
            this.progressPath = new Path();
            this.trackPath = new Path();
            this.linePoints = new float[512];
            // readAttributes must run before initPaints, because the paints take stripeWidth,
            // stripeColor, borderWidth and borderColor when they are created; later changes to
            // those fields do not reach the paints.
            this.readAttributes(attrs);
            this.initPaints();
        }
    }

    /**
     * The cast truncates toward zero, so the fraction is lost: at density 2 the 2.8288543 dp
     * stripe default becomes 5 px, not 5.66.
     */
    private int dpToPx(float dp) {
        return PatchProxy.isSupport(new Object[]{new Float(dp)}, this, changeRedirect, false, "9d0a1e7001b7168775f36ce2ec4a6637", 4611686018427387904L, new Class[]{Float.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, changeRedirect, false, "9d0a1e7001b7168775f36ce2ec4a6637", new Class[]{Float.TYPE}, Integer.TYPE)).intValue() : (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "60caca6ac7287ac1e334bea0905805b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "60caca6ac7287ac1e334bea0905805b2", new Class[0], Void.TYPE);
        } else {
            this.fillPaint = new Paint();
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setStrokeWidth(this.stripeWidth);
            this.fillPaint.setColor(this.stripeColor);
            this.strokePaint = new Paint();
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(this.borderWidth);
            this.strokePaint.setColor(this.borderColor);
        }
    }

    /**
     * Grows only when n exceeds the buffer, and then allocates twice n to leave room; old contents
     * are dropped, and drawStripes rewrites the first n entries before it draws.
     */
    private void ensureLinePoints(int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, changeRedirect, false, "185ec12487dd23e8bd88f654e7935a03", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, changeRedirect, false, "185ec12487dd23e8bd88f654e7935a03", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (n > this.linePoints.length) {
                this.linePoints = new float[n * 2];
            }
        }
    }

    private void drawProgress(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeRedirect, false, "3e14648d3797473afce0e8ab21f9ad81", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeRedirect, false, "3e14648d3797473afce0e8ab21f9ad81", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            // Example: actualProgress 50 of maxProgress 100 on a 300 px wide view gives a 150 px
            // filled rect.
            float progressWidth = this.actualProgress / this.maxProgress * (float) this.getMeasuredWidth();
            this.trackRect.set(0.0F, 0.0F, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight());
            // Inset by borderWidth on every side, which pulls the stroked border in from the
            // clipped outer edge.
            this.borderRect.set(0.0F + this.borderWidth, 0.0F + this.borderWidth, (float) this.getMeasuredWidth() - this.borderWidth, (float) this.getMeasuredHeight() - this.borderWidth);
            this.progressRect.set(0.0F, 0.0F, progressWidth, (float) this.getMeasuredHeight());
            this.trackPath.reset();
            this.progressPath.reset();
            this.trackPath.addRoundRect(this.trackRect, this.outerRadii, Path.Direction.CW);
            this.progressPath.addRoundRect(this.progressRect, this.progressRadii, Path.Direction.CW);
            // Two nested save/clip pairs: the outer clip keeps the track color and border inside
            // the rounded track, and the inner one limits the progress color and stripes to the
            // filled part. Each save needs its restore below, or later drawing on this canvas
            // stays clipped.
            canvas.save();
            canvas.clipPath(this.trackPath);
            canvas.drawColor(this.trackColor);
            canvas.drawRoundRect(this.borderRect, this.cornerRadius, this.cornerRadius, this.strokePaint);
            canvas.save();
            canvas.clipPath(this.progressPath);
            canvas.drawColor(this.progressColor);
            this.drawStripes(this.progressRect, canvas, this.fillPaint);
            canvas.restore();
            canvas.restore();
        }
    }

    private void drawStripes(RectF rect, Canvas canvas, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{rect, canvas, paint}, this, changeRedirect, false, "854e1f9539fba7a0098e0dc11fd51089", 4611686018427387904L, new Class[]{RectF.class, Canvas.class, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect, canvas, paint}, this, changeRedirect, false, "854e1f9539fba7a0098e0dc11fd51089", new Class[]{RectF.class, Canvas.class, Paint.class}, Void.TYPE);
        } else {
            float totalWidth = this.stripeSpacing;
            float aLong = this.slantRatio;
            // horizontal shift between the top and bottom end of each slanted stripe
            float defss = Math.abs(rect.bottom - rect.top) * aLong;
            float offset = this.stripeOffset / 100.0F * totalWidth;
            // Widens the covered span by two slant shifts so the slanted stripes reach both ends
            // of the rect; anything outside it is trimmed by the progress clip.
            float leftSide = Math.abs(rect.right - rect.left) + 2.0F * defss;
            // Example: a 300 px wide, 6 px high rect with slantRatio 1 gives a shift of 6 and a
            // span of 312; with a 13 px spacing (6.8288546 dp at density 2, truncated), count =
            // 312 / 13 + 1 = 25, which needs 100 floats.
            int count = (int) (leftSide / totalWidth) + 1;
            this.ensureLinePoints(count * 4);

            for (int i = 0; i < count; ++i) {
                // Adding offset to every x moves all stripes right together, so as tick raises
                // stripeOffset the pattern appears to slide.
                float x1 = rect.left + offset + (float) i * totalWidth - defss;
                this.linePoints[i * 4] = x1;
                this.linePoints[i * 4 + 1] = rect.top;
                this.linePoints[i * 4 + 2] = x1 - defss;
                this.linePoints[i * 4 + 3] = rect.bottom;
            }

            canvas.drawLines(this.linePoints, 0, count * 4, paint);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeRedirect, false, "141d75db5cd7b60c89f236523adfbbd1", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeRedirect, false, "141d75db5cd7b60c89f236523adfbbd1", new Class[]{AttributeSet.class}, Void.TYPE);
        } else {
            // Attributes are read by index into R.styleable.XGFEProgressBar, so these indices must
            // follow that styleable's attribute order; each default applies when the attribute is
            // absent.
            TypedArray style = this.getContext().obtainStyledAttributes(attrs, R.styleable.XGFEProgressBar);

            try {
                this.trackColor = style.getColor(0, Color.parseColor("#ffdfdf"));
                this.borderColor = style.getColor(1, Color.parseColor("#ffd6d6"));
                this.progressColor = style.getColor(2, Color.parseColor("#f75b5b"));
                this.stripeColor = style.getColor(3, Color.parseColor("#f54b4b"));
                // Dimension defaults pass through dpToPx, turning the dp field values into pixels;
                // a value set in XML replaces them, already in pixels.
                this.stripeWidth = style.getDimension(8, this.dpToPx(this.stripeWidth));
                this.stripeSpacing = style.getDimension(7, this.dpToPx(this.stripeSpacing));
                // The speed is a percentage of the already scaled spacing, so the default is
                // used unscaled: the stripes move 3.5% of one spacing per tick.
                this.speed = style.getFloat(10, this.speed);
                this.slantRatio = style.getFloat(9, this.slantRatio);
                this.borderWidth = style.getDimension(6, this.dpToPx(this.borderWidth));
                this.cornerRadius = style.getDimension(4, this.dpToPx(this.cornerRadius));
                this.innerCornerRadius = style.getDimension(5, this.dpToPx(this.innerCornerRadius));

                int i;
                // Both shapes start with cornerRadius on every corner. The progress shape then
                // takes innerCornerRadius at indices 2 to 5 (top-right and bottom-right), so its
                // moving end can be rounded differently from the track.
                for (i = 0; i < this.progressRadii.length; ++i) {
                    this.progressRadii[i] = this.cornerRadius;
                    this.outerRadii[i] = this.cornerRadius;
                }

                this.progressRadii[2] = this.innerCornerRadius;
                this.progressRadii[3] = this.innerCornerRadius;
                this.progressRadii[4] = this.innerCornerRadius;
                this.progressRadii[5] = this.innerCornerRadius;
            } finally {
                // recycle in finally releases the TypedArray even when a getter throws.
                style.recycle();
            }

        }
    }

    private float advanceOffset(float offset) {
        return this.stepSize + offset;
    }

    private int dpToPxInt(int dp) {
        return PatchProxy.isSupport(new Object[]{new Integer(dp)}, this, changeRedirect, false, "acb50e9fa728201827aaf13061a3d8e1", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(dp)}, this, changeRedirect, false, "acb50e9fa728201827aaf13061a3d8e1", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue() : (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    public final void tick(Long elapsedTime) {
        if (PatchProxy.isSupport(new Object[]{elapsedTime}, this, changeRedirect, false, "5b043980179e406f1887604728cdb3d2", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{elapsedTime}, this, changeRedirect, false, "5b043980179e406f1887604728cdb3d2", new Class[]{Long.class}, Void.TYPE);
        } else {
            // Wraps at 100: with speed 3.5 the offset runs 0, 3.5, ... 98, then 1.5. Because the
            // stripes repeat every spacing, that jump of one whole spacing does not show.
            this.stripeOffset = (this.stripeOffset + this.speed) % 100.0F;
            // Only rising progress is animated: with progress 10 and actualProgress 2.5 the next
            // ticks give 5, 7.5 and 10, while a lower target is taken at once.
            if (this.actualProgress < this.progress) {
                this.actualProgress = Math.min(this.progress, this.advanceOffset(this.actualProgress));
            } else {
                this.actualProgress = this.progress;
            }

            // postInvalidate may be called from any thread, so the redraw request works on
            // whichever thread the interval delivers ticks.
            this.postInvalidate();
        }
    }

    public float getActualProgress() {
        return this.actualProgress;
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "3f556024de8b8912bf5b9221e22ea2bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "3f556024de8b8912bf5b9221e22ea2bb", new Class[0], Void.TYPE);
        } else {
            super.onAttachedToWindow();
            // Each attach starts a new interval and overwrites this field. tick is wrapped by
            // RxLogger.logErrors, and the Subscription is kept so onDetachedFromWindow can stop
            // it.
            this.subscription = Observable.interval(50L, 50L, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain()).subscribe(RxLogger.logErrors(this::tick));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e694cb0267fae9e76b567b888f5c15e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e694cb0267fae9e76b567b888f5c15e3", new Class[0], Void.TYPE);
        } else {
            // Optional covers the case where no subscription exists; unsubscribing ends the ticks,
            // so a detached view stops requesting redraws.
            Optional.ofNullable(this.subscription).ifPresent(Subscription::unsubscribe);
            super.onDetachedFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeRedirect, false, "b3d9d6ce101741276ce0fc5d4aec6e38", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeRedirect, false, "b3d9d6ce101741276ce0fc5d4aec6e38", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);
            this.drawProgress(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeRedirect, false, "c2aee5c0e5b42c7152d620d1287f9902", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeRedirect, false, "c2aee5c0e5b42c7152d620d1287f9902", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int preferredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int prefferedHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Only AT_MOST, as with wrap_content, replaces the height with 6 dp (18 px at density
            // 3); EXACTLY and UNSPECIFIED keep the spec size, and the width always takes the spec
            // size.
            switch (mode) {
                case MeasureSpec.AT_MOST:
                    prefferedHeight = this.dpToPxInt(6);
            }

            this.setMeasuredDimension(preferredWidth, prefferedHeight);
        }
    }

    public void setProgress(float progress) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, changeRedirect, false, "526dca92b85249b49e9666f45c14b556", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, changeRedirect, false, "526dca92b85249b49e9666f45c14b556", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // Clamps to the range, so 120 becomes 100 and -5 becomes 0. The drawn bar then reaches
            // the new value through tick, so this invalidate only redraws the current
            // actualProgress.
            if (progress < this.minProgress) {
                this.progress = this.minProgress;
            } else if (progress > this.maxProgress) {
                this.progress = this.maxProgress;
            } else {
                this.progress = progress;
            }

            this.invalidate();
        }
    }
}
