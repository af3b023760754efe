/*
 * Links NewCustomerBannerFragment to its inflated layout. The constructor finds new_customer_iv in
 * the given root view as a DPImageView and writes it into the fragment's field. unbind clears that
 * field and drops the fragment reference.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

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

    public NewCustomerBannerFragment_ViewBinding(NewCustomerBannerFragment newCustomerBannerFragment, View view) {
        if (PatchProxy.isSupport(new Object[]{newCustomerBannerFragment, view}, this, changeQuickRedirect, false, "6be1b5607e5e86572fc14555ce6bd6ce", 4611686018427387904L, new Class[]{NewCustomerBannerFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newCustomerBannerFragment, view}, this, changeQuickRedirect, false, "6be1b5607e5e86572fc14555ce6bd6ce", new Class[]{NewCustomerBannerFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = newCustomerBannerFragment;
        // findRequiredViewAsType fails when the id is absent or the view is of another type. The
        // quoted field name is used in that error message.
        newCustomerBannerFragment.newCustomerIV = Utils.findRequiredViewAsType(view, R.id.new_customer_iv, "field 'newCustomerIV'", DPImageView.class);
    }

    @Override
    public void unbind() {
        // After the first call target is null, so later calls do nothing.
        if (this.target != null) {
            this.target.newCustomerIV = null;
            this.target = null;
        }
    }
}
