/*
 * An Epoxy model base for home-list goods rows: chained setters fill the goods, list type,
 * position and host list, and bind hands the goods card and that list to a card view built in
 * code. The self type M lets each setter return the concrete subclass, so SuggestGoodsItemModel
 * and OftenGoodsItemModel chain without casts.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.NewSingleSpecGoodsCard;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;

/**
 * A goods row of the home list: the goods' card, with its cart button, at its position in its
 * list (listType 1: the suggested goods, 2: the often-bought goods).
 */
public abstract class GoodsCardItem<M extends GoodsCardItem<M>> extends EpoxyModel<NewSingleSpecGoodsCard> {

    public KMGoodsList goods;
    public int listType;
    public int position;
    public RecyclerView recyclerView;

    /**
     * The cast holds only while each subclass names itself as M, as both shown subclasses do.
     */
    @SuppressWarnings("unchecked")
    private M self() {
        return (M) this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_single_spec_new_card;
    }

    @Override
    protected NewSingleSpecGoodsCard buildView(ViewGroup parent) {
        NewSingleSpecGoodsCard card = NewSingleSpecGoodsCard.newInstance(parent.getContext(), "page_csu_list");
        // The card is made in code rather than inflated, so it needs list layout params of its
        // own: full width, and the height of its content.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    @Override
    public void bind(NewSingleSpecGoodsCard card) {
        super.bind(card);
        card.setIndex(position);
        // A row without goods or a goods card only gets its index.
        if (goods != null && goods.goodsCard != null) {
            card.bindData(goods.goodsCard, recyclerView);
        }
    }

    @Override
    public M id(CharSequence id) {
        super.id(id);
        return self();
    }

    public M goods(KMGoodsList goods) {
        onMutation();
        this.goods = goods;
        return self();
    }

    public M listType(int listType) {
        onMutation();
        this.listType = listType;
        return self();
    }

    public M position(int position) {
        onMutation();
        this.position = position;
        return self();
    }

    public M recyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return self();
    }
}
