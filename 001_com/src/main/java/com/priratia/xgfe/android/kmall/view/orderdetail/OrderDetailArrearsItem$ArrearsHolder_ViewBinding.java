/*
 * Connects the arrears holder's text field to the row view and later clears it again, so the
 * holder only references that view between construction and unbind.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class OrderDetailArrearsItem$ArrearsHolder_ViewBinding implements Unbinder
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private OrderDetailArrearsItem.ArrearsHolder target;
    
    public OrderDetailArrearsItem$ArrearsHolder_ViewBinding(final OrderDetailArrearsItem.ArrearsHolder target, final View view) {
        // When a patch is registered for this constructor, the call goes to the patch and the
        // binding below is skipped, so target stays unset and a later unbind throws.
        if (PatchProxy.isSupport(new Object[] { target, view }, this, OrderDetailArrearsItem$ArrearsHolder_ViewBinding.changeQuickRedirect, false, "1d8282b0dcefc01678c9e97813dff29f", 4611686018427387904L, new Class[] { OrderDetailArrearsItem.ArrearsHolder.class, View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { target, view }, this, OrderDetailArrearsItem$ArrearsHolder_ViewBinding.changeQuickRedirect, false, "1d8282b0dcefc01678c9e97813dff29f", new Class[] { OrderDetailArrearsItem.ArrearsHolder.class, View.class }, Void.TYPE);
            return;
        }
        this.target = target;
        target.tvArrears = butterknife.internal.Utils.a(view, R.id.tv_arrears, "field 'tvArrears'", TextView.class);
    }
    
    @Override
    public void unbind() {
        final OrderDetailArrearsItem.ArrearsHolder target = this.target;
        // A second unbind finds target already null and fails at once instead of clearing the
        // field twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvArrears = null;
    }
}
