/*
 * Epoxy model for a confirm-order row that shows either one ordinary order line or a gift inside
 * the holder's LinearLayout container. bind empties the container, then inflates a
 * ConfirmOrderItemView and binds it to confirmOrder and depositInfo when the order is not a
 * package list, or to giftInfo and depositInfo when a gift is set. Package lists are rendered by
 * PkgGoodsItem instead. equals and hashCode combine super's result with the same three attributes.
 * The model's constructor and methods each start with a PatchProxy check that can replace the body
 * with a patched call.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;

public abstract class GoodsItem extends EpoxyModelWithHolder<GoodsItem.Holder> {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Filled by GoodsItem$Holder_ViewBinding; container is the only view this model writes to.
     */
    static class Holder extends com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder {

        @BindView(R.id.vConfirmOrderItemContainer)
        public LinearLayout container;

        public Holder() {
        }
    }

    /**
     * These attributes are read in bind and compared in equals. Any of them may be null, and with
     * confirmOrder and giftInfo both null the row stays empty.
     */
    @EpoxyAttribute
    public KMConfirmOrder confirmOrder;
    @EpoxyAttribute
    public DepositInfo depositInfo;
    @EpoxyAttribute
    public GiftInfo giftInfo;

    public GoodsItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2a7fa93d08d3bc96aaa247abbfcc39e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2a7fa93d08d3bc96aaa247abbfcc39e6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bind(Holder holder) {
        // If PatchProxy reports a patch, accessDispatch runs instead and the normal binding below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "e0c357d017d54f4712a08ae61480092f", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "e0c357d017d54f4712a08ae61480092f", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // Removes rows left from an earlier bind of this recycled holder before new content goes
        // in.
        holder.container.removeAllViews();
        // Example: a non-package order shows the order even when giftInfo is set, a package order
        // with giftInfo set shows the gift, and a package order with no gift leaves the container
        // empty.
        if (confirmOrder != null && !confirmOrder.isPkgGoodsList()) {
            ConfirmOrderItemView.inflateInto(holder.container).bindOrder(confirmOrder, depositInfo);
        } else if (giftInfo != null) {
            ConfirmOrderItemView.inflateInto(holder.container).bindGift(giftInfo, depositInfo);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "6298c4c30c8fb73feb9cf5ce363e99aa", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "6298c4c30c8fb73feb9cf5ce363e99aa", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // The class is abstract, so instances are always subclasses. instanceof accepts any
            // GoodsItem subtype, and super.equals must also agree.
            if (!(o instanceof GoodsItem) || !super.equals(o)) {
                return false;
            }
            GoodsItem that = (GoodsItem) o;
            // Equal only when confirmOrder, giftInfo and depositInfo all match, where null matches
            // only null.
            if (this.giftInfo != null ? !this.giftInfo.equals(that.giftInfo) : that.giftInfo != null) {
                return false;
            }
            // Trace: both confirmOrder null and both depositInfo null returns true. If this
            // confirmOrder is set but unequal to that one, the code falls through to the final
            // false.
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
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ff875fde09e5910138499bc518e8f1d0", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ff875fde09e5910138499bc518e8f1d0", new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the same fields as equals, so equal models hash alike. Example: super 1,
        // confirmOrder 2, giftInfo 0, depositInfo 3 gives ((1*31+2)*31+0)*31+3 = 31716; int
        // overflow wraps silently.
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
