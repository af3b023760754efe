package com.priratia.xgfe.android.kmall.search.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsEndInfoItemViewHolder_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public GoodsEndInfoItemViewHolder holder;

    @UiThread
    public GoodsEndInfoItemViewHolder_ViewBinding(GoodsEndInfoItemViewHolder target, View source) {
        // If a patch is registered, it runs instead, and neither holder nor tvInfo is set here.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "ad7753c4e925054fe1f79787b6830d23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "ad7753c4e925054fe1f79787b6830d23");
            return;
        }
        this.holder = target;
        // Mirrors @BindView(R.id.tv_info) on tvInfo. Renaming the field or changing its id needs
        // this line changed too.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }
}
