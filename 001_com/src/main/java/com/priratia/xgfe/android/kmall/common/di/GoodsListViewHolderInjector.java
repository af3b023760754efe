/*
 * Injects the goods cards, the goods image view and the single- and multi-spec view holders, and
 * returns each object it is given, so a caller can inject and use it in one expression.
 */
package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecSubGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.SingleSpecGoodsCard;
import com.priratia.xgfe.android.kmall.view.detail.GoodsImageView;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolder;

public interface GoodsListViewHolderInjector {
    /**
     * Java picks an overload by the argument's static type, so the caller must hold the concrete
     * card or holder type.
     */
    SingleSpecGoodsCard inject(SingleSpecGoodsCard card);

    MultiSpecSubGoodsCard inject(MultiSpecSubGoodsCard card);

    MultiSpecGoodsCard inject(MultiSpecGoodsCard card);

    GoodsSingleSpecViewHolder inject(GoodsSingleSpecViewHolder viewHolder);

    GoodsImageView inject(GoodsImageView viewHolder);

    GoodsMultiSpecViewHolder inject(GoodsMultiSpecViewHolder viewHolder);
}
