/*
 * Binds MainListUnpaidFragment's btnGoToPay field to the required view in the source layout, and
 * unbind clears it once.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainListUnpaidFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private MainListUnpaidFragment target;

    public MainListUnpaidFragment_ViewBinding(MainListUnpaidFragment target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "5c91e06e94eed8c1efeffb061a51572f", 4611686018427387904L, new Class[]{MainListUnpaidFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "5c91e06e94eed8c1efeffb061a51572f", new Class[]{MainListUnpaidFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;


        // Fails with an exception naming the field if the layout lacks this id.
        target.btnGoToPay = Utils.findRequiredView(source, R.id.btnGoToPay, "field 'btnGoToPay'");
    }

    @Override
    public void unbind() {
        MainListUnpaidFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnGoToPay = null;
    }
}
