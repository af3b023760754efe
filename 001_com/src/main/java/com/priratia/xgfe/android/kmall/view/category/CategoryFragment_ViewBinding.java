/*
 * Binds CategoryFragment's container view by id and clears it again on unbind. If PatchProxy
 * reports support for the constructor, the call is handed to it and nothing is bound here.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CategoryFragment target;

    public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "6e736dd21b2c094ff472bf117e73cd0c", 4611686018427387904L, new Class[]{CategoryFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "6e736dd21b2c094ff472bf117e73cd0c", new Class[]{CategoryFragment.class, View.class}, Void.TYPE);
            return;
        }

        this.target = target;

        // Throws when the source has no view with this id or the view is not a FrameLayout.
        target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vContainer = null;
    }
}
