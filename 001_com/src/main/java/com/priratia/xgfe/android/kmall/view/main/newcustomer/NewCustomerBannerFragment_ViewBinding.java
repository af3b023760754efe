/*
 * Connects NewCustomerBannerFragment's newCustomerIV field to the DPImageView with id
 * new_customer_iv inside source. The constructor keeps the target so that unbind can null that
 * field later. unbind runs once only, because a second call finds target already cleared and
 * throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.main.newcustomer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewCustomerBannerFragment_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private NewCustomerBannerFragment target;

    public NewCustomerBannerFragment_ViewBinding(NewCustomerBannerFragment target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "3a2edbaa569e504ab9e67e73e1031ccf", 4611686018427387904L, new Class[]{NewCustomerBannerFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "3a2edbaa569e504ab9e67e73e1031ccf", new Class[]{NewCustomerBannerFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Fails when source has no view with this id or when that view is not a DPImageView; the
        // quoted text names the field in the error.
        target.newCustomerIV = Utils.findRequiredViewAsType(source, R.id.new_customer_iv, "field 'newCustomerIV'", DPImageView.class);
    }

    @Override
    public void unbind() {
        // Clears the target reference and the fragment's newCustomerIV field.
        NewCustomerBannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes any later unbind call throw.
        this.target = null;

        target.newCustomerIV = null;
    }
}
