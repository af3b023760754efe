/*
 * Attaches OftenCategoryItem.Holder to its item view. The constructor finds the TextView with id
 * oftenCategory and stores it in the differently named textView field. unbind clears that field
 * and the kept holder, and a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class OftenCategoryItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null after unbind, which is what makes a repeated unbind fail.
     */
    private OftenCategoryItem.Holder target;

    public OftenCategoryItem$Holder_ViewBinding(OftenCategoryItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, quickRedirect, false, "39e79b886fcf2c74aba3a7df6751b40c", 4611686018427387904L, new Class[]{OftenCategoryItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, quickRedirect, false, "39e79b886fcf2c74aba3a7df6751b40c", new Class[]{OftenCategoryItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = holder;
        // The id and the field name differ. The quoted text names the field, and it appears in the
        // exception thrown when the id is missing.
        holder.textView = Utils.findRequiredViewAsType(view, R.id.oftenCategory, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        OftenCategoryItem.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so a repeated call stops at the null check.
        this.target = null;
        target.textView = null;
    }
}
