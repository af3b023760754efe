/*
 * Draws a FrameLayout and its children through an offscreen layer with a shared Paint whenever
 * GrayManager reports gray mode. Each constructor creates the Paint, lets GrayManager configure
 * it, reads the mode and registers an observer. updateGray rereads the mode later, and the draw
 * overrides read the flag on every frame. Every method first checks PatchProxy.isSupport, and when
 * it reports a patch the call goes to PatchProxy.accessDispatch and the method's own body is
 * skipped.
 */
package com.priratia.xgfe.android.kmall.gray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NeedGrayFrameLayout extends FrameLayout {
    /**
     * Checked by PatchProxy.isSupport at the start of every method; static, so all instances share
     * it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Mode used by the next draw; starts false and afterwards is only set from
     * GrayManager.isGrayEnabled().
     */
    private boolean gray;
    /**
     * Passed to saveLayer on each gray frame; GrayManager.applyPaint configures it once, in
     * initGrayState.
     */
    private Paint grayPaint;

    public NeedGrayFrameLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c428949dc3654d9b162bb71623dd98d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c428949dc3654d9b162bb71623dd98d5");
            return;
        }
        // The Paint must exist before initGrayState hands it to GrayManager.applyPaint.
        this.grayPaint = new Paint();
        this.gray = false;
        initGrayState();
    }

    public NeedGrayFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4600b6f36cfb8c2032add5c2c4a9a25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4600b6f36cfb8c2032add5c2c4a9a25");
            return;
        }
        this.grayPaint = new Paint();
        this.gray = false;
        initGrayState();
    }

    public NeedGrayFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91e579d864bd2b60f069b3877f391132", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91e579d864bd2b60f069b3877f391132");
            return;
        }
        this.grayPaint = new Paint();
        this.gray = false;
        initGrayState();
    }

    /**
     * The Paint is configured before the flag is read, so a view that starts in gray mode has a
     * usable Paint for its first draw. The observer is registered last, once the view's own state
     * is set.
     */
    private void initGrayState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "17f28ad87ea187b0a80c6be94cb4348c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "17f28ad87ea187b0a80c6be94cb4348c");
            return;
        }
        GrayManager.applyPaint(this.grayPaint);
        this.gray = GrayManager.isGrayEnabled();
        GrayManager.addObserver(this, new GrayFrameLayoutObserver(this));
    }

    /**
     * The parameter is not read; the mode is reread from GrayManager. Nothing happens when it
     * equals the current flag, so repeated notifications with the same mode cost no layout pass.
     */
    public final void updateGray(Boolean grayEnabled) {
        Object[] objArr = {grayEnabled};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8847b9277d694dc821f5a2ca31c38ec7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8847b9277d694dc821f5a2ca31c38ec7");
        } else if (this.gray != GrayManager.isGrayEnabled()) {
            this.gray = GrayManager.isGrayEnabled();
            requestLayout();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae9e288559830e233099a72ae2040a13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae9e288559830e233099a72ae2040a13");
        } else if (this.gray) {
            // A null bounds rectangle makes the layer cover the whole canvas. The children draw
            // into it, and restore() composites it back through grayPaint, so whatever GrayManager
            // set on the Paint applies to all of them at once.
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ca237a3451541a7f3e68e308a0ba663e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ca237a3451541a7f3e68e308a0ba663e");
        } else if (this.gray) {
            // Same layering as dispatchDraw, here around the full draw, which also covers this
            // view's own background.
            canvas.saveLayer(null, this.grayPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
