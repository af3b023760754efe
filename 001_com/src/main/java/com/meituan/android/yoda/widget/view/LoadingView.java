/*
 * Draws a stroked chevron, or an X in the error state, and in touch mode adds a ripple whose end
 * is reported to a back-press listener. XML attributes are read once in the constructor and set
 * the direction, touch mode, color and stroke width; the paint is configured right after. The
 * RippleHelper exists only in touch mode, between attach and detach, and draw and touch events go
 * to it only then. Detaching releases the helper and drops the back-press listener, so
 * LoadingAnimationListener then finds null.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.util.AttributeReader;
import com.meituan.android.yoda.widget.tool.RippleHelper;

public class LoadingView extends View {
    private static final String TAG = LoadingView.class.getSimpleName();

    private Paint paint = new Paint();
    /**
     * Used for the paint only when updatePaintColor is given true; no attribute overrides it.
     */
    private int activeColor = Color.parseColor("#06C1AE");
    /**
     * Default line color; yoda_paint_color replaces it, and the switch color replaces that when
     * yoda_switch is set.
     */
    private int inactiveColor = Color.parseColor("#696969");;
    /**
     * Stroke width in pixels; half of it insets the line ends so the strokes are not cut off at
     * the view edges.
     */
    private int strokeWidth = 5;

    private boolean reverse = false;
    private boolean touchMode = false;
    private RippleHelper rippleHelper = null;
    /**
     * Starts false; when true, onDraw draws an X instead of the chevron.
     */
    private boolean error = false;
    private int alpha = 0xFF;
    private ValueAnimator animator = null;
    private ValueAnimator reverseAnimator = null;
    /**
     * Cleared in onDetachedFromWindow so a late posted event finds no listener.
     */
    private ResultCallback<Boolean> backPressListener = null;

    /**
     * Static accessor so LoadingAnimationListener can read the private listener. It returns null before a
     * listener is set and after detach.
     */
    public static ResultCallback getBackPressListener(LoadingView view) {
        return view.backPressListener;
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The reader must be recycled after the last value is read, which happens below.
        AttributeReader reader = AttributeReader.obtain(context, attrs, R.styleable.YodaXmlConfig, defStyle, 0);

        reverse = reader.getBoolean(R.styleable.YodaXmlConfig_yoda_reverse, false);
        touchMode = reader.getBoolean(R.styleable.YodaXmlConfig_yoda_touchMode, false);

        inactiveColor = reader.getColor(R.styleable.YodaXmlConfig_yoda_paint_color, inactiveColor);
        strokeWidth = reader.getDimensionPixelSize(R.styleable.YodaXmlConfig_yoda_paint_width, strokeWidth);
        reader.getBoolean(R.styleable.YodaXmlConfig_yoda_animate, false);
        // 优先使用 switch 效果
        boolean switchMode = reader.getBoolean(R.styleable.YodaXmlConfig_yoda_switch, false);
        // The switch color wins over yoda_paint_color because it is applied afterwards.
        if (switchMode) {
            inactiveColor = UiConfigManager.getInstance().getSwitchColor();
        }
        reader.recycle();

        // error is still false at this point, so the paint gets inactiveColor.
        updatePaintColor(error);

        // Clickable and focusable so the view receives the touch events that drive the ripple.
        if (touchMode) {
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Built on attach rather than in the constructor, so a view that is detached and attached
        // again gets a fresh helper after the old one was released.
        if (touchMode) {
            rippleHelper = new RippleHelper(this)
                    .setAnimationListener(new LoadingAnimationListener(this));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In touch mode the ripple is drawn first, so the lines paint over it.
        if (touchMode) {
            rippleHelper.draw(canvas);
        }

        // 出错时画 X, 否则画出常规的 arrow
        float inset = strokeWidth / 2f;
        if (error) {
            // The X runs corner to corner, inset by half the stroke width.
            canvas.drawLine(inset, inset, getWidth() - inset, getHeight() - inset, paint);
            canvas.drawLine(getWidth() - inset, inset, inset, getHeight() - inset, paint);
        } else {
            if (reverse) {
                // Points right. For a 40x60 view this draws (10,s) to (30,30) to (10,60-s), where s
                // is half the stroke width. Integer division rounds the quarter points down.
                canvas.drawLine(getWidth() / 4, inset, getWidth() * 3 / 4, getHeight() / 2, paint);
                canvas.drawLine(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 4, getHeight() - inset, paint);
            } else {
                // Points left, mirroring the reverse case: (30,s) to (10,30) to (30,60-s) for a
                // 40x60 view.
                canvas.drawLine(getWidth() * 3 / 4, inset, getWidth() / 4, getHeight() / 2, paint);
                canvas.drawLine(getWidth() / 4, getHeight() / 2, getWidth() * 3 / 4, getHeight() - inset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchMode) {
            rippleHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Scales the paint alpha as well, for example 0.5f gives (int) 127.5 = 127 out of 255.
        paint.setAlpha((int) (alpha * 0xFF));
    }

    /**
     * The color comes only from the argument: true selects activeColor, false inactiveColor.
     * Anti-aliasing and stroke width are set again, and invalidate makes the next onDraw use the
     * new paint.
     */
    private void updatePaintColor(boolean isActive) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        if (isActive) {
            paint.setColor(activeColor);
        } else {
            paint.setColor(inactiveColor);
        }
        invalidate();
    }

    public void setBackPressListener(ResultCallback<Boolean> listener) {
        this.backPressListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper is released and nulled so a later attach builds a new one.
        if (touchMode) {
            rippleHelper.release();
            rippleHelper = null;
        }
        backPressListener = null;
    }


}
