/*
 * FrameLayout that hands clipping and extra drawing to a ViewDrawHelper. Layout params of type
 * MachLayoutParams are passed on to the helper. draw() clips the canvas when the helper asks,
 * restores it after the normal drawing and then lets the helper paint an overlay. dispatchDraw
 * lets the helper draw after the children.
 */
package com.sankuai.waimai.mach.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MachViewGroup extends FrameLayout {

    private ViewDrawHelper drawHelper = new ViewDrawHelper(this);

    public MachViewGroup(Context context) {
        this(context, null);
    }

    public MachViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MachViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The framework does not clip children to their own bounds, and draw() leaves clipping to
        // the helper.
        setClipChildren(false);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params instanceof MachLayoutParams) {
            this.drawHelper.updateLayoutParams((MachLayoutParams) params);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawHelper.drawAfterChildren(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean shouldClipChildren = drawHelper.shouldClip();
        if (shouldClipChildren) {
            canvas.save();
            drawHelper.clipCanvas(canvas);
        }
        super.draw(canvas);
        if (shouldClipChildren) {
            // restore() matches the save() above, so the overlay is drawn without the clip.
            canvas.restore();
        }
        if (drawHelper.shouldDrawOverlay()) {
            drawHelper.drawOverlay(canvas);
        }
    }
}
