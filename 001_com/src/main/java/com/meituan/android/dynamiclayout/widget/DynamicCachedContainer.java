/*
 * LinearLayout that hands each child it loses to the shared ViewCacheManager singleton for reuse.
 * Adding a child only runs the normal ViewGroup callback. Removal runs the normal callback first
 * and then calls recycleView on the removed view, so removing children through any ViewGroup path,
 * one at a time or all at once, feeds the cache.
 */
package com.meituan.android.dynamiclayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.dynamiclayout.controller.cache.ViewCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DynamicCachedContainer extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DynamicCachedContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "4a29f8e3af34f18dbfc099a7b8372ffb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "4a29f8e3af34f18dbfc099a7b8372ffb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Adding needs nothing extra here; only removal is tied to the cache.
     */
    @Override // android.view.ViewGroup
    public void onViewAdded(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5ec822b63df815341d76071966ec41de", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5ec822b63df815341d76071966ec41de", new Class[]{View.class}, Void.TYPE);
        } else {
            super.onViewAdded(view);
        }
    }

    @Override // android.view.ViewGroup
    public void onViewRemoved(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "386a5c1ac93e4db2a7f967ba05b85bd3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "386a5c1ac93e4db2a7f967ba05b85bd3", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Each removed child goes to recycleView after the ViewGroup callback, with no type or
        // null check here. ViewCacheManager decides what is kept.
        super.onViewRemoved(view);
        ViewCacheManager.getInstance().recycleView(view);
    }
}
