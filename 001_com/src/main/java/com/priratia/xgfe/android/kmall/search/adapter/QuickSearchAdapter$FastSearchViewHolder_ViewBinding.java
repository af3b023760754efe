package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class QuickSearchAdapter$FastSearchViewHolder_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public QuickSearchAdapter.FastSearchViewHolder holder;

    @UiThread
    public QuickSearchAdapter$FastSearchViewHolder_ViewBinding(QuickSearchAdapter.FastSearchViewHolder target, View source) {
        // If a patch is registered, it runs instead, and neither holder nor tvName is set.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "edf80f1fa24c0559730f793c2014c378", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "edf80f1fa24c0559730f793c2014c378");
            return;
        }
        this.holder = target;
        // Mirrors @BindView(R.id.quick_item_name) on tvName. Renaming the field or changing its id
        // needs this line changed too.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.quick_item_name, "field 'tvName'", TextView.class);
    }
}
