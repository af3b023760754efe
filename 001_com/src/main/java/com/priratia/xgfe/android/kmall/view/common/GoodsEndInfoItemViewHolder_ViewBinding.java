/*
 * Binds the tvInfo TextView of a GoodsEndInfoItemViewHolder from its source view and releases it
 * again. The constructor keeps the holder and looks up the R.id.tv_info view as a TextView.
 * unbind() forgets the holder and nulls tvInfo, and it throws IllegalStateException if it runs
 * twice.
 */
package com.priratia.xgfe.android.kmall.view.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsEndInfoItemViewHolder_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private GoodsEndInfoItemViewHolder target;

    public GoodsEndInfoItemViewHolder_ViewBinding(GoodsEndInfoItemViewHolder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f629fe3bc0d73d24a7682c97e5ad442d", 4611686018427387904L, new Class[]{GoodsEndInfoItemViewHolder.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f629fe3bc0d73d24a7682c97e5ad442d", new Class[]{GoodsEndInfoItemViewHolder.class, View.class}, void.class);
        } else {
            this.target = target;

            // findRequiredViewAsType is given the field description so that a missing or wrongly
            // typed view can be reported by field name.
            target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        GoodsEndInfoItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfo = null;
    }
}
