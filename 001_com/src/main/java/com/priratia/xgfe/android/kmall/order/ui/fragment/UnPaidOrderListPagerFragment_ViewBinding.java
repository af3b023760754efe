/*
 * Binds an UnPaidOrderListPagerFragment to its layout and resources: the constructor finds the
 * merge-pay TextView under the source view and loads three strings into the fragment, and unbind
 * later clears the view link.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class UnPaidOrderListPagerFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnPaidOrderListPagerFragment fragment;

    @UiThread
    public UnPaidOrderListPagerFragment_ViewBinding(UnPaidOrderListPagerFragment fragment, View source) {
        // When PatchProxy.isSupport reports a redirect, the arguments go to accessDispatch and the
        // lookups below are skipped.
        if (PatchProxy.isSupport(new Object[]{fragment, source}, this, changeQuickRedirect, false, "22f36cac5d66d51c269489c244a4a134", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, source}, this, changeQuickRedirect, false, "22f36cac5d66d51c269489c244a4a134");
            return;
        }
        this.fragment = fragment;
        // Butter Knife's required lookup throws if the id is missing or has another view type,
        // naming the quoted field in the message.
        fragment.tvMergePay = Utils.findRequiredViewAsType(source, R.id.tv_merge_pay, "field 'tvMergePay'", TextView.class);
        // Strings come from the source view's context.
        Resources res = source.getContext().getResources();
        fragment.reselectOrderStr = res.getString(R.string.reselect_order);
        fragment.closeStr = res.getString(R.string.close);
        fragment.continuePayStr = res.getString(R.string.continue_pay);
    }

    @Override
    public void unbind() {
        UnPaidOrderListPagerFragment fragment = this.fragment;
        // A second unbind finds the field already null and returns.
        if (fragment == null) {
            return;
        }
        this.fragment = null;
        // Only the view is cleared; the loaded strings stay on the fragment.
        fragment.tvMergePay = null;
    }

}
