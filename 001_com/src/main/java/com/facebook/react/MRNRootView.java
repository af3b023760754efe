/*
 * Extends the forked React root view with two optional hooks: a callback fired after each child is
 * added, and a start/end pair wrapped around the first draw pass that happens while a render
 * callback is set. Touch interception first calls the base class's time logger, when there is one,
 * and then keeps the default handling.
 */
package com.facebook.react;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MRNRootView extends MRNForkReactRootView {

    private ViewAddedCallback viewAddedCallback;
    private RenderCallback renderCallback;
    /**
     * Set only after a draw during which a render callback was present, so a callback attached
     * after earlier draws still gets exactly one start/end pair.
     */
    private boolean rendered = false;

    public MRNRootView(Context context) {
        super(context);
    }

    public MRNRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRNRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewAddedCallback getCallback() {
        return viewAddedCallback;
    }

    public void setViewAddedCallback(ViewAddedCallback callback) {
        this.viewAddedCallback = callback;
    }

    public RenderCallback getRenderCallback() {
        return renderCallback;
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    @Override
    public void onViewAdded(View child) {
        // The base handling runs first, so the callback fires with the child already attached.
        super.onViewAdded(child);
        if (viewAddedCallback != null) {
            viewAddedCallback.onViewAdded2();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas){
        if(renderCallback != null && !rendered){
            renderCallback.onDrawStart();
        }
        // Both hooks wrap this single call, so the end notice follows the children's drawing on
        // the same pass.
        super.dispatchDraw(canvas);
        if(renderCallback != null && !rendered){
            renderCallback.onDrawEnd();
            rendered = true;
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        com.facebook.react.log.c timeLogger = getFsTimeLogger();
        if(timeLogger != null){
            timeLogger.a();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface ViewAddedCallback {
        void onViewAdded2();
    }
    
    public interface RenderCallback{
        void onDrawStart();
        void onDrawEnd();
    }
}
