/*
 * Assigns FullCutView's four @BindView fields from its inflated children and nulls them on unbind.
 * The ButterKnife.bind call in FullCutView.initView creates this class, with the view serving as
 * both target and source. Unbind is allowed once; after it, the view no longer holds those child
 * references.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class FullCutView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FullCutView target;

    public FullCutView_ViewBinding(FullCutView target) {
        // Passes the target as the source too, so the lookups run inside its own hierarchy.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "9f6439c9951a61b8b175dd88220d80f1", 4611686018427387904L, new Class[]{FullCutView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "9f6439c9951a61b8b175dd88220d80f1", new Class[]{FullCutView.class}, Void.TYPE);
        }
    }

    public FullCutView_ViewBinding(FullCutView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "cf57ba8d799343adda3287280e2166db", 4611686018427387904L, new Class[]{FullCutView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "cf57ba8d799343adda3287280e2166db", new Class[]{FullCutView.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // vMoreFullCut uses the untyped lookup, so any View with that id is accepted; the other
        // three must be TextViews or the lookup throws.
        target.vMoreFullCut = Utils.findRequiredView(source, R.id.vMoreFullCut, "field 'vMoreFullCut'");
        target.tvFullCutDesc = Utils.findRequiredViewAsType(source, R.id.tvFullCutDesc, "field 'tvFullCutDesc'", TextView.class);
        target.tvFullCutTag = Utils.findRequiredViewAsType(source, R.id.tvFullCutTag, "field 'tvFullCutTag'", TextView.class);
        target.tvFullCutMore = Utils.findRequiredViewAsType(source, R.id.tvFullCutMore, "field 'tvFullCutMore'", TextView.class);
    }

    @Override
    public void unbind() {
        FullCutView target = this.target;
        // A second call throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vMoreFullCut = null;
        target.tvFullCutDesc = null;
        target.tvFullCutTag = null;
        target.tvFullCutMore = null;
    }
}
