/*
 * Epoxy model for one goods entry on the confirm-order page. The list sets its three attributes:
 * order, gift and deposit. bind empties the holder's container and creates at most one
 * ConfirmOrderItemView inside it. That row is filled from the order when there is one that is not
 * a package-goods list, or else from the gift. equals and hashCode cover all three attributes, so
 * a change in any of them makes the model differ.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

/**
 * 确认订单页订单信息条目
 */

public abstract class GoodsItem extends EpoxyModelWithHolder<GoodsItem.Holder> {
    public static ChangeQuickRedirect quickRedirect;
    @EpoxyAttribute
    public KMConfirmOrder order;
    @EpoxyAttribute
    public GiftInfo gift;
    @EpoxyAttribute
    public DepositInfo deposit;

    public GoodsItem() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "75681c8c7b49306641302eef3ce11253", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "75681c8c7b49306641302eef3ce11253", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bind(Holder holder) {

        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "820badcc20794e1829685913fe3e51a3", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "820badcc20794e1829685913fe3e51a3", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // Clearing first matters because create appends and holders are reused; without it, each
        // rebind would stack another row.
        holder.container.removeAllViews();
        // For example, an order that is not a package list gives an order row. A null order, or a
        // package list, with a gift set gives a gift row. With neither, the container stays empty.
        if (order != null && !order.isPkgGoodsList()) {
            ConfirmOrderItemView.create(holder.container).bindOrder(order, deposit);
        } else if (gift != null) {
            ConfirmOrderItemView.create(holder.container).bindGift(gift, deposit);
        }
    }

    @Override
    public boolean equals(Object o) {

        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "4fadfd162c60dbd37dd0a9f00e481434", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "4fadfd162c60dbd37dd0a9f00e481434", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoodsItem) || !super.equals(o)) {
            return false;
        }

        GoodsItem goodsItem = (GoodsItem) o;

        // Null-safe comparison of order, gift and deposit; two nulls count as equal.
        if (order != null ? !order.equals(goodsItem.order) : goodsItem.order != null) {
            return false;
        }
        if (gift != null ? !gift.equals(goodsItem.gift) : goodsItem.gift != null) {
            return false;
        }
        return deposit != null ? deposit.equals(goodsItem.deposit) : goodsItem.deposit == null;
    }

    @Override
    public int hashCode() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "52ce3932e971b241cb8cb8487152c1f6", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "52ce3932e971b241cb8cb8487152c1f6", new Class[0], Integer.TYPE)).intValue();
        }
        // Standard 31-multiplier combination, with 0 for a null field. For example, super hash 1
        // with all three fields null gives 31*(31*(31*1+0)+0)+0 = 29791.
        int result = super.hashCode();
        result = 31 * result + (order != null ? order.hashCode() : 0);
        result = 31 * result + (gift != null ? gift.hashCode() : 0);
        result = 31 * result + (deposit != null ? deposit.hashCode() : 0);
        return result;
    }

    /**
     * Holds only the container that bind fills; FolderItem's sibling holder carries views and a
     * listener, while this one carries a single LinearLayout.
     */
    static class Holder extends BaseListHolder {
        @BindView
        public LinearLayout container;

        public Holder() {}
    }
}
