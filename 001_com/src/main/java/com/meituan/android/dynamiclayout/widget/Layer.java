/*
 * A FrameLayout that stacks its children and makes each one fill it. Children added without layout
 * params, or with params the layout has to convert, get MATCH_PARENT width and height.
 * getChildViewCount reports only the number of direct children.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Layer extends FrameLayout {

	public static ChangeQuickRedirect patchRedirect;
    
    public Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A replacement found by PatchProxy.isSupport runs through accessDispatch. Nothing follows
        // it here, so the super constructor's setup applies either way.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "40538628955269b06a8844f83c8b28a8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "40538628955269b06a8844f83c8b28a8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public Layer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "4a86bab60a8075f725031b3c570d1b21", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "4a86bab60a8075f725031b3c570d1b21", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ee15d7528b303ea831dabe600c9a6187", 4611686018427387904L, new Class[0], LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ee15d7528b303ea831dabe600c9a6187", new Class[0], LayoutParams.class);
        }
        // Used when a child is added without params. Starting from the FrameLayout defaults keeps
        // the other fields, and only the size is forced to fill the layer.
        LayoutParams params = super.generateDefaultLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
        return params;
    }

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, "4d62b389844f2308e6acc9fca64a0f8d", 4611686018427387904L, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class)) {
			return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, "4d62b389844f2308e6acc9fca64a0f8d", new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
		}
		// ViewGroup calls this only when checkLayoutParams rejects p, so children that already
		// carry FrameLayout.LayoutParams keep their own size. The incoming object is changed in
		// place, so the caller's params also become MATCH_PARENT before FrameLayout builds its own
		// params from them.
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.MATCH_PARENT;
		return super.generateLayoutParams(p);
	}

	public int getChildViewCount() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6838d2d1888000880b2e6702e6a14fd7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6838d2d1888000880b2e6702e6a14fd7", new Class[0], Integer.TYPE)).intValue();
		}
		// Counts direct children only; views nested inside them are not included.
		return getChildCount();
	}
}
