/*
 * Holds a list row inflated from the adapter_goods_loading_and_end layout whose one bound view,
 * tvInfo, shows a text message. Both constructors pass the parent ViewGroup and layout to
 * BaseViewHolder and then bind tvInfo through ButterKnife. The second constructor also writes the
 * given info at once, while setInfo changes the text later. Each method first asks PatchProxy
 * whether a patch replaces it and, if so, runs that instead.
 */
package com.priratia.xgfe.android.kmall.view.common;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.widget.BaseViewHolder;

public class GoodsEndInfoItemViewHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_info)
    public TextView tvInfo;

    /**
     * Creates the row with no text set, so callers fill it later through setInfo.
     */
    public GoodsEndInfoItemViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.adapter_goods_loading_and_end);
        // When a patch is dispatched here, ButterKnife.bind is skipped and tvInfo keeps its
        // default null unless the patch assigns it.
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, "f891b8db05b2a543f77cfeb1bfd1528e", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, "f891b8db05b2a543f77cfeb1bfd1528e", new Class[]{ViewGroup.class}, Void.TYPE);
        } else {
            ButterKnife.bind(this, itemView);
        }
    }

    public GoodsEndInfoItemViewHolder(ViewGroup viewGroup, String info) {
        super(viewGroup, R.layout.adapter_goods_loading_and_end);
        if (PatchProxy.isSupport(new Object[]{viewGroup, info}, this, changeQuickRedirect, false, "59d7d60ed72de1847776a4e71c34ed79", 4611686018427387904L, new Class[]{ViewGroup.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup, info}, this, changeQuickRedirect, false, "59d7d60ed72de1847776a4e71c34ed79", new Class[]{ViewGroup.class, String.class}, Void.TYPE);
            // Returning here skips both the binding and the setText call below.
            return;
        }
        // ButterKnife.bind(this, itemView) has to run before setText, because tvInfo is not
        // assigned anywhere else in this class.
        ButterKnife.bind(this, itemView);
        this.tvInfo.setText(info);
    }

    /**
     * Call this only after construction has bound tvInfo. A null info shows empty text.
     */
    public void setInfo(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "9afd514049dea2c3937841c6fab8894c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "9afd514049dea2c3937841c6fab8894c", new Class[]{String.class}, Void.TYPE);
        } else {
            this.tvInfo.setText(info);
        }
    }
}
