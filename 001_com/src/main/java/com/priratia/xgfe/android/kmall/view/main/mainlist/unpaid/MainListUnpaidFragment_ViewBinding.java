/*
 * Binds the fragment's btnGoToPay field to the view with that id inside source, and clears the
 * field again on unbind. unbind works only once, because it nulls target and throws
 * IllegalStateException on any later call.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainListUnpaidFragment_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MainListUnpaidFragment target;

    public MainListUnpaidFragment_ViewBinding(MainListUnpaidFragment target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "db8466e0f4da2633aad8d73cb050f502", 4611686018427387904L, new Class[]{MainListUnpaidFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "db8466e0f4da2633aad8d73cb050f502", new Class[]{MainListUnpaidFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Fails when source has no view with this id; the quoted text names the field in that
        // error.
        target.btnGoToPay = Utils.findRequiredView(source, R.id.btnGoToPay, "field 'btnGoToPay'");
    }

    @Override
    public void unbind() {
        MainListUnpaidFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the field is nulled, so a second unbind call throws instead of
        // repeating the work.
        this.target = null;

        target.btnGoToPay = null;
    }
}
