/*
 * Support-library fragment acting as a DynamicLayoutHost, with the same cache and listener
 * handling as the framework variant. It owns a LayoutCache and a list of DynamicLayoutListener
 * objects created in the constructor. On view destruction it clears the cache and then notifies
 * each listener, passing itself.
 */
package com.meituan.android.dynamiclayout.controller.cache;

import android.support.v4.app.Fragment;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutHost;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SupportDynamicLayoutFragment extends Fragment implements DynamicLayoutHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LayoutCache cache;
    public List<DynamicLayoutListener> listeners;

    public SupportDynamicLayoutFragment() {
        // If PatchProxy reports a patch for this constructor, the patch runs instead and the
        // fields below are not created here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0d8a552279a496d70b45ef898f51884", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0d8a552279a496d70b45ef898f51884", new Class[0], Void.TYPE);
            return;
        }
        this.cache = new LayoutCache();
        this.listeners = new ArrayList();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8f410997c42ddaf588d8fd2deca69db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8f410997c42ddaf588d8fd2deca69db", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // The field is public and may be reassigned, hence the null check before clear().
        if (this.cache != null) {
            this.cache.clear();
        }
        // Notification happens only after super.onDestroyView() and the cache clear, in the order
        // listeners were added.
        for (DynamicLayoutListener dynamicLayoutListener : this.listeners) {
            dynamicLayoutListener.onLayoutFragmentDestroy(this);
        }
    }
}
