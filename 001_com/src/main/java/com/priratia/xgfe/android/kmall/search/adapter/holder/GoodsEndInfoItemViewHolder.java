/*
 * Row holder for a single info line at the end of goods results; its tvInfo label is filled by the
 * matching ViewBinding class, not by this constructor.
 */
package com.priratia.xgfe.android.kmall.search.adapter.holder;

import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.widget.BannerViewHolder;

public class GoodsEndInfoItemViewHolder extends BannerViewHolder {

    @BindView(R.id.tv_info)
    public TextView tvInfo;

    public static ChangeQuickRedirect changeQuickRedirect;

    protected GoodsEndInfoItemViewHolder() {
        super(null, 0);
    }
}
