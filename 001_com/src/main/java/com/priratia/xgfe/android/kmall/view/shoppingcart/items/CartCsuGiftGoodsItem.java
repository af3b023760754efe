/*
 * Describes one gift-goods row of the shopping cart list as an Epoxy model. The model carries
 * three attributes: giftGoodsInfo, clickListener and promotionId. bind hands the model to its
 * Holder, which fills the title, unit and quantity views and reports a promotion statistic. The
 * Holder keeps the last bound model in its item field, and trackPromotion and onCardClick read it,
 * so a bind must come before either. equals and hashCode combine the superclass state with
 * promotionId and giftGoodsInfo, leaving clickListener out.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMGiftGoodsInfo;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class CartCsuGiftGoodsItem extends EpoxyModelWithHolder<CartCsuGiftGoodsItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * bindData reads spuTitle, skuUnitDesc and quantity from this value; null makes the row show
     * empty text.
     */
    @EpoxyAttribute
    public KMGiftGoodsInfo giftGoodsInfo;
    @EpoxyAttribute
    public View.OnClickListener clickListener;
    /**
     * Used in equality and, when non-null, sent as promotion_id in the statistics report made on
     * each bind.
     */
    @EpoxyAttribute
    public Long promotionId;

    public CartCsuGiftGoodsItem() {
        // As in the other patched methods here, a patch found by PatchProxy.isSupport takes the
        // call through accessDispatch instead of the code that follows.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6ebbcf9c2816f1772f0075500b794d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6ebbcf9c2816f1772f0075500b794d6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "116727d4bdc2cab4e25b21f0bf3f5769", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "116727d4bdc2cab4e25b21f0bf3f5769", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        // The superclass bind runs first, then the holder fills its views from this model.
        super.bind(holder);
        Holder.bindItem(holder, this);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "506c2449430806071651557fb187bb4c", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "506c2449430806071651557fb187bb4c", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Models differ if their classes, superclass state, promotionId or giftGoodsInfo
            // differ. clickListener is not compared, so a model that only swaps its listener
            // counts as equal.
            if (o == null || getClass() != o.getClass() || !super.equals(o)) {
                return false;
            }
            CartCsuGiftGoodsItem that = (CartCsuGiftGoodsItem) o;
            // Null-safe comparison: promotionId 5 against null returns false, while null against
            // null falls through to the giftGoodsInfo check.
            if (this.promotionId != null) {
                if (!this.promotionId.equals(that.promotionId)) {
                    return false;
                }
            } else if (that.promotionId != null) {
                return false;
            }
            return this.giftGoodsInfo != null ? this.giftGoodsInfo.equals(that.giftGoodsInfo) : that.giftGoodsInfo == null;
        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dafc4d3b0f0ee1fdedff24998d50b045", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dafc4d3b0f0ee1fdedff24998d50b045", new Class[0], Integer.TYPE)).intValue();
        }
        // Mixes the same fields equals compares, so equal models get equal hashes. With both
        // fields null, the result is 961 times the superclass hash.
        return (((super.hashCode() * 31) + (this.promotionId != null ? this.promotionId.hashCode() : 0)) * 31) + (this.giftGoodsInfo != null ? this.giftGoodsInfo.hashCode() : 0);
    }

    static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The last model passed to bindData; trackPromotion and onCardClick read its promotionId
         * and clickListener.
         */
        private CartCsuGiftGoodsItem item;
        @BindView(R.id.gift_deposit)
        public TextView depositTv;
        @BindView(R.id.gift_quantity)
        public TextView quantityTv;
        @BindView(R.id.gift_title)
        public TextView titleTv;
        @BindView(R.id.gift_unit)
        public TextView unitTv;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8418ec7e0210d2f14b7f01329e4e4622", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8418ec7e0210d2f14b7f01329e4e4622", new Class[0], Void.TYPE);
            }
        }

        /**
         * Static entry point the model's bind uses to reach the private bindData.
         */
        public static void bindItem(Holder h, CartCsuGiftGoodsItem item) {
            h.bindData(item);
        }

        private void bindData(CartCsuGiftGoodsItem item) {
            String quantityText;
            int color;
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "2dd6790681e4d1a4baac2602d8c02884", 4611686018427387904L, new Class[]{CartCsuGiftGoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "2dd6790681e4d1a4baac2602d8c02884", new Class[]{CartCsuGiftGoodsItem.class}, Void.TYPE);
                return;
            }
            // Stored before the views are filled so trackPromotion, called below, reads this
            // model's promotionId.
            this.item = item;
            // With no gift info, the views are cleared.
            if (item.giftGoodsInfo != null) {
                this.titleTv.setText(this.item.giftGoodsInfo.spuTitle);
                // A positive quantity shows the unit (0 is View.VISIBLE) and the count formatted
                // by cart_unit_quantity in textBlack, e.g. quantity 3 is passed as the format
                // argument. Zero or less hides the unit (8 is View.GONE) and shows the no-stock
                // text in the primary color.
                if (this.item.giftGoodsInfo.quantity.intValue() > 0) {
                    this.unitTv.setVisibility(0);
                    this.unitTv.setText(this.item.giftGoodsInfo.skuUnitDesc);
                    quantityText = getContext().getString(R.string.cart_unit_quantity, this.item.giftGoodsInfo.quantity);
                    color = getContext().getResources().getColor(R.color.textBlack);
                } else {
                    this.unitTv.setVisibility(8);
                    quantityText = getContext().getString(R.string.gift_no_stock);
                    color = getContext().getResources().getColor(R.color.primary);
                }
                this.quantityTv.setTextColor(color);
                this.quantityTv.setText(quantityText);
                // The report is sent on every bind that has gift info, so binding the same row
                // again reports again.
                trackPromotion();
            } else {
                // Clearing stops a reused holder from keeping the previous model's text; no report
                // is sent in this branch.
                this.titleTv.setText("");
                this.unitTv.setVisibility(8);
                this.quantityTv.setText("");
            }
        }

        private void trackPromotion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fef941bec158e23411ae1cfa8fd4d07", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fef941bec158e23411ae1cfa8fd4d07", new Class[0], Void.TYPE);
            } else if (this.item.promotionId != null) {
                StatisticsReporter.report(this, "b_3pc86ng5", "page_shop", StatisticsReporter.buildParams("promotion_id", this.item.promotionId));
            }
        }

        @OnClick(R.id.content)
        public void onCardClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "75dbd407f900d4b5773d3dc9b6f0e6a6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "75dbd407f900d4b5773d3dc9b6f0e6a6", new Class[]{View.class}, Void.TYPE);
            } else if (this.item.clickListener != null) {
                this.item.clickListener.onClick(view);
            }
        }
    }
}
