/*
 * Binds the FrameLayout with id container to CategoryFragment.vContainer and clears it again on
 * unbind. A second unbind throws because target is already null.
 */
package com.priratia.xgfe.android.kmall.category.ui.fragment;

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

    public CategoryFragment_ViewBinding(CategoryFragment categoryFragment, View view) {
        // When a runtime patch is active, the patched code replaces this constructor and
        // vContainer is left unassigned.
        if (PatchProxy.isSupport(new Object[]{categoryFragment, view}, this, changeQuickRedirect, false, "7471b792b7ce588e57f45a044a67a86f", 4611686018427387904L, new Class[]{CategoryFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryFragment, view}, this, changeQuickRedirect, false, "7471b792b7ce588e57f45a044a67a86f", new Class[]{CategoryFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = categoryFragment;
        // Throws an IllegalStateException if the layout has no view with this id or that view is
        // not a FrameLayout.
        categoryFragment.vContainer = Utils.findRequiredViewAsType(view, R.id.container, "field 'vContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CategoryFragment categoryFragment = this.target;
        if (categoryFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        categoryFragment.vContainer = null;
    }
}
