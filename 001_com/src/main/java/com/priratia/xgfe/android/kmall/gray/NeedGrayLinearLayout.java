/*
 * Draws a LinearLayout and its children through an offscreen layer with a shared Paint whenever
 * GrayManager reports gray mode. Each constructor creates the Paint, has GrayManager configure it,
 * reads the current mode and registers an observer. updateGray rereads the mode later, and the
 * draw overrides check the flag on every frame. In every method, a positive PatchProxy.isSupport
 * check sends the call to PatchProxy.accessDispatch in place of the method's own body.
 */
package com.priratia.xgfe.android.kmall.gray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NeedGrayLinearLayout extends LinearLayout {
    /**
     * Static patch hook shared by all instances and tested at the top of every method.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Flag read on each draw; false until initGrayState copies GrayManager.isGrayEnabled() into
     * it.
     */
    private boolean gray;
    /**
     * Layer paint reused for every gray frame; configured once by GrayManager.applyPaint in
     * initGrayState.
     */
    private Paint grayPaint;

    public NeedGrayLinearLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c360f620ddb751e95d52e6317c8954b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c360f620ddb751e95d52e6317c8954b7");
            return;
        }
        // Created before initGrayState because that method passes it to GrayManager.applyPaint.
        this.grayPaint = new Paint();
        this.gray = false;
        initGrayState();
    }

    public NeedGrayLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce1b41d468ae12da8fef392023d9ab8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce1b41d468ae12da8fef392023d9ab8c");
            return;
        }
        this.grayPaint = new Paint();
        this.gray = false;
        initGrayState();
    }

    public NeedGrayLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e0402aaddebe5227571d05edee934be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e0402aaddebe5227571d05edee934be0");
            return;
        }
        this.grayPaint = new Paint();
        this.gray = false;
        initGrayState();
    }

    /**
     * Configuring the Paint before reading the mode means a view that is gray from the start can
     * draw correctly at once. Registering the observer comes last, after the view's state is
     * ready.
     */
    private void initGrayState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b4e8884309c61f00949abcb210d15f70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b4e8884309c61f00949abcb210d15f70");
            return;
        }
        GrayManager.applyPaint(this.grayPaint);
        this.gray = GrayManager.isGrayEnabled();
        GrayManager.addObserver(this, new GrayLinearLayoutObserver(this));
    }

    /**
     * The argument is ignored and GrayManager is asked again. Only a change from the current flag
     * updates it and requests layout, so an unchanged mode triggers no extra pass.
     */
    public final void updateGray(Boolean grayEnabled) {
        Object[] objArr = {grayEnabled};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f80684ebfbc624030e8be86a49706156", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f80684ebfbc624030e8be86a49706156");
        } else if (this.gray != GrayManager.isGrayEnabled()) {
            this.gray = GrayManager.isGrayEnabled();
            requestLayout();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01810a7cedeaa0d6ac07e3028bc41e3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01810a7cedeaa0d6ac07e3028bc41e3a");
        } else if (this.gray) {
            // The null bounds make the layer span the whole canvas. Children render into it, and
            // on restore() the layer is composited through grayPaint, so the Paint's settings from
            // GrayManager affect every child together.
            canvas.saveLayer(null, this.grayPaint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0da2b5eec19f6d25076d23415cde82a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0da2b5eec19f6d25076d23415cde82a1");
        } else if (this.gray) {
            // Same layer technique as dispatchDraw, but wrapped around the full draw, so the
            // layout's own background is included.
            canvas.saveLayer(null, this.grayPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
