/*
 * Attaches CategoryBaseFragment's vContainer to the R.id.container FrameLayout found under the
 * source view, and detaches it again on unbind.
 */
package com.priratia.xgfe.android.kmall.category.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategoryBaseFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeRedirect;
    private CategoryBaseFragment fragment;

    public CategoryBaseFragment_ViewBinding(CategoryBaseFragment fragment, View source) {
        if (PatchProxy.isSupport(new Object[]{fragment, source}, this, changeRedirect, false, "689a40cbd7638b652cc5ddd32231c29c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, source}, this, changeRedirect, false, "689a40cbd7638b652cc5ddd32231c29c");
            return;
        }
        this.fragment = fragment;
        // findRequiredViewAsType throws if the view is missing or not a FrameLayout, naming
        // vContainer in its message.
        fragment.vContainer = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // After the first unbind, fragment is null, so later calls do nothing.
        if (fragment != null) {
            fragment.vContainer = null;
            fragment = null;
        }
    }
}
