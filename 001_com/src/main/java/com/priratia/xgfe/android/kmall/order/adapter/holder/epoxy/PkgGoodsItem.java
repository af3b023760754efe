/*
 * Epoxy model for a confirm-order row that shows a package: its name plus one ConfirmOrderItemView
 * per goods in the package, or a gift when the order is not a package. bind resets the container
 * and name, then either writes pkgName and calls the static bindPkgGoods for each pkgGoodsList
 * entry in list order, or binds giftInfo with depositInfo. GoodsItem renders non-package orders.
 * equals and hashCode mirror GoodsItem's, using super plus confirmOrder, giftInfo and depositInfo.
 * Each model method first checks PatchProxy, which can replace its body.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;

public abstract class PkgGoodsItem extends EpoxyModelWithHolder<PkgGoodsItem.Holder> {
    public static ChangeQuickRedirect quickRedirect;

    static class Holder extends com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder {

        @BindView(R.id.vConfirmOrderItemContainer)
        public LinearLayout container;

        /**
         * Cleared on every bind and set only when a package is bound.
         */
        @BindView(R.id.tvConfirmOrderItemPkgName)
        public TextView tvPckName;

        public Holder() {
        }
    }

    @EpoxyAttribute
    public KMConfirmOrder confirmOrder;
    /**
     * depositInfo is passed only to the gift row; package goods rows are bound from the goods
     * alone.
     */
    @EpoxyAttribute
    public DepositInfo depositInfo;
    /**
     * Used only when confirmOrder is null or not a package, and shown through
     * ConfirmOrderItemView.bindGift.
     */
    @EpoxyAttribute
    public GiftInfo giftInfo;

    public PkgGoodsItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "53c95dc8c21f718a0d54d5fcb3afa162", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "53c95dc8c21f718a0d54d5fcb3afa162", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "f1b4cf903400ffd5fe10c2a05b5a6bd4", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "f1b4cf903400ffd5fe10c2a05b5a6bd4", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // Both resets run before the branch, so a gift-only bind or an empty model shows no
        // leftover rows or package name.
        holder.container.removeAllViews();
        holder.tvPckName.setText(null);
        // Example: a package order with three pkgGoodsList entries shows pkgName and three rows
        // even if giftInfo is set. A non-package order shows the gift row if giftInfo is set, and
        // nothing otherwise.
        if (confirmOrder != null && confirmOrder.isPkgGoodsList()) {
            // An empty pkgGoodsList leaves the name with no goods rows beneath it.
            holder.tvPckName.setText(confirmOrder.pkgName);
            // Each goods of the package gets its own row, see bindPkgGoods
            Stream.of(confirmOrder.pkgGoodsList).forEach(goods -> bindPkgGoods(holder, goods));
        } else if (giftInfo != null) {
            ConfirmOrderItemView.inflateInto(holder.container).bindGift(giftInfo, depositInfo);
        }
    }

    /**
     * Static, so the holder is passed in; its PatchProxy check passes null instead of this and
     * true where the instance methods pass false. It does not clear the container itself; bind
     * clears it once before the loop.
     */
    public static final void bindPkgGoods(Holder holder, KMConfirmOrder.PkgGoods goods) {
        if (PatchProxy.isSupport(new Object[]{holder, goods}, null, quickRedirect, true, "b882574be00af4094dfaf56f3a3af17b", 4611686018427387904L, new Class[]{Holder.class, KMConfirmOrder.PkgGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, goods}, null, quickRedirect, true, "b882574be00af4094dfaf56f3a3af17b", new Class[]{Holder.class, KMConfirmOrder.PkgGoods.class}, Void.TYPE);
        } else {
            ConfirmOrderItemView.inflateInto(holder.container).bindGoods(goods);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "91d5f31068645f2823664a4d9fa1744f", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "91d5f31068645f2823664a4d9fa1744f", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // instanceof lets subclasses compare equal. Beyond super.equals, confirmOrder,
            // giftInfo and depositInfo must all match, where null matches only null.
            if (!(o instanceof PkgGoodsItem) || !super.equals(o)) {
                return false;
            }
            PkgGoodsItem that = (PkgGoodsItem) o;
            if (this.giftInfo != null ? !this.giftInfo.equals(that.giftInfo) : that.giftInfo != null) {
                return false;
            }
            // Trace: equal confirmOrder with depositInfo null on only one side returns false. If
            // this confirmOrder is null while that one is set, the code reaches the final false.
            if (this.confirmOrder != null) {
                if (this.confirmOrder.equals(that.confirmOrder)) {
                    if (this.depositInfo == null) {
                        if (that.depositInfo == null) {
                            return true;
                        }
                        return false;
                    } else if (this.depositInfo.equals(that.depositInfo)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (that.confirmOrder == null) {
                if (this.depositInfo == null) {
                    if (that.depositInfo == null) {
                        return true;
                    }
                    return false;
                } else if (this.depositInfo.equals(that.depositInfo)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result;
        int i = 0;
        // If a patch is present, its hash is returned and the fields below are not read.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0373df5e154970324b326301e5e5b083", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0373df5e154970324b326301e5e5b083", new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the same fields as equals. Example: super 1, confirmOrder 2, giftInfo 0,
        // depositInfo 3 gives ((1*31+2)*31+0)*31+3 = 31716; int overflow wraps.
        int result2 = super.hashCode() * 31;
        if (this.confirmOrder != null) {
            result = this.confirmOrder.hashCode();
        } else {
            result = 0;
        }
        result2 = (result2 + result) * 31;
        result2 = (result2 + (this.giftInfo != null ? this.giftInfo.hashCode() : 0)) * 31;
        if (this.depositInfo != null) {
            i = this.depositInfo.hashCode();
        }
        return result2 + i;
    }
}
