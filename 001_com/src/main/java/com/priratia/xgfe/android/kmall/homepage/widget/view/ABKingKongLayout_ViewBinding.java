/*
 * Fills ABKingKongLayout's three @BindView fields with views looked up by id in a source view, and
 * clears them again on unbind. Binding only works after the layout has been inflated, because each
 * lookup is required and fails when a view is missing or has another type.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ABKingKongLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private ABKingKongLayout target;

    /**
     * Uses the layout itself as the view to search. The chained constructor does all the binding
     * before this constructor's PatchProxy check runs, so neither of its branches adds any more
     * work.
     */
    public ABKingKongLayout_ViewBinding(ABKingKongLayout target) {
        this(target, target);
        if (!PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "9a47cd271458a3e8de57841ecacbd79d", 4611686018427387904L)) {
        } else {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "9a47cd271458a3e8de57841ecacbd79d");
        }
    }

    public ABKingKongLayout_ViewBinding(ABKingKongLayout target, View source) {
        if (!PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "789951af23fc4539498a7939b48a46a6", 4611686018427387904L)) {
            this.target = target;
            target.rootView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
            target.layoutMachNewCustomerEquity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_new_customer_equity, "field 'layoutMachNewCustomerEquity'", FrameLayout.class);
            target.mRecycleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.kingkong_recycler_view, "field 'mRecycleView'", RecyclerView.class);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "789951af23fc4539498a7939b48a46a6");
    }

    @Override
    public void unbind() {
        ABKingKongLayout target = this.target;
        // A second unbind throws, so a binding can be cleared only once. Afterwards, the layout's
        // three view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
        target.layoutMachNewCustomerEquity = null;
        target.mRecycleView = null;
    }
}
