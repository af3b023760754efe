/*
 * A FrameLayout that clips its own drawing and its children to a rounded rectangle with separate
 * corner radii. It also turns a short, nearly motionless touch into a click without taking events
 * from its children. onSizeChanged and each radius setter rebuild one shared clip path from the
 * current bounds. draw and dispatchDraw apply that path inside a save and restore pair. Touch
 * interception only watches down and up events and returns false.
 */
package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.sankuai.android.share.util.LogUtils2;

public class TopRoundFrameLayout extends FrameLayout {

    static {
        b.c(-4348460267948969899L);
    }

    /**
     * Radii are in pixels and start at zero, so the clip is a plain rectangle until a setter runs.
     */
    private float topLeftRadius = 0f, topRightRadius = 0f, bottomRightRadius = 0f, bottomLeftRadius = 0f;
    // 内容裁剪路径
    private final Path clipPath = new Path();
    // 布局边界
    private final RectF bounds = new RectF();
    //按下坐标
    private float downX;
    private float downY;
    //按下时间
    private long downTime;

    public TopRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        // 让 draw() 被调用，以便应用裁剪路径
        setWillNotDraw(false);
    }


    private void updateClipPath() {
        // addRoundRect appends to the path, so without the reset the old outline would stay in the
        // clip.
        clipPath.reset();
        // 按各角半径设置圆角
        clipPath.addRoundRect(bounds,
                new float[]{
                        topLeftRadius, topLeftRadius,     // 左上角
                        topRightRadius, topRightRadius,   // 右上角
                        bottomRightRadius, bottomRightRadius, // 右下角
                        bottomLeftRadius, bottomLeftRadius    // 左下角
                },
                Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 保存画布状态
        int save = canvas.save();
        // 应用裁剪路径
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void draw(Canvas canvas) {
        // This clips the view's own background and foreground, and dispatchDraw clips the
        // children. restoreToCount removes the clip so it does not carry over to later drawing on
        // the same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //位移
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                //耗时
                long tt = System.currentTimeMillis() - downTime;
                LogUtils2.log("dx" + dx);
                LogUtils2.log("dx" + dy);
                LogUtils2.log("dx" + tt);
                // It is a tap only if the finger moved under 20 px on each axis and was down under
                // 200 ms. For example, dx 5, dy 3 and 150 ms gives a click, while a 300 ms hold
                // does not.
                if (dx < 20 && dy < 20 && tt < 200) {
                    performClick();
                }
                break;
        }
        // Returning false means the layout never intercepts, so children still get the whole
        // gesture and can handle the tap too.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 更新边界
        bounds.set(0, 0, w, h);
        updateClipPath();

    }


    public void setAllCornerRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomRightRadius = radius;
        bottomLeftRadius = radius;
        updateClipPath();
        invalidate();
    }

    /**
     * 设置顶部两角的圆角半径
     *
     * @param radius 半径（px）
     */
    public void setTopRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        updateClipPath();
        invalidate();
    }

    public void setBottomRadius(float radius) {
        bottomRightRadius = radius;
        bottomLeftRadius = radius;
        updateClipPath();
        invalidate();
    }

    /**
     * The single-corner setters change only that corner, and the other radii keep their values.
     */
    public void setTopRightRadius(float radius) {
        topRightRadius = radius;
        updateClipPath();
        invalidate();
    }

    public void setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        updateClipPath();
        invalidate();
    }
}
