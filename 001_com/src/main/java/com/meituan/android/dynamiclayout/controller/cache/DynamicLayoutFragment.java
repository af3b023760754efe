/*
 * Android framework fragment acting as a DynamicLayoutHost that owns a LayoutCache and a list of
 * DynamicLayoutListener objects. The constructor creates both. When the fragment's view is
 * destroyed, the cache is emptied and then each registered listener is told, with this fragment
 * passed as the argument.
 */
package com.meituan.android.dynamiclayout.controller.cache;

import android.app.Fragment;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutHost;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DynamicLayoutFragment extends Fragment implements DynamicLayoutHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LayoutCache cache;
    public List<DynamicLayoutListener> listeners;

    public DynamicLayoutFragment() {
        // If PatchProxy reports a patch for this constructor, the patch runs in its place and
        // neither field is created here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb75c491fd2eed326557da4eb0603760", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb75c491fd2eed326557da4eb0603760", new Class[0], Void.TYPE);
            return;
        }
        this.cache = new LayoutCache();
        this.listeners = new ArrayList();
    }

    @Override // android.app.Fragment
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48914212431398a54e696c088fbb58e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48914212431398a54e696c088fbb58e8", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // cache is public and may be replaced from outside, so it is checked for null before
        // clearing.
        if (this.cache != null) {
            this.cache.clear();
        }
        // Listeners run in list order, after the framework callback and after the cache is
        // cleared.
        for (DynamicLayoutListener dynamicLayoutListener : this.listeners) {
            dynamicLayoutListener.onLayoutFragmentDestroy(this);
        }
    }
}
