/*
 * Inflates and fills one goods row of the confirm-order list. create inflates
 * view_confirm_order_item_base into a parent, binds its child views through ButterKnife and
 * appends the row, and then one of bindOrder, bindPkgGoods or bindGift fills it. The three bind
 * methods share the same steps: they hide the row on null input, or else load the picture and set
 * the title, promotion tag, unit, quantity text, pre-order flag and total text. All three end in
 * bindDeposit, which shows or hides the deposit box under the row. Every method first asks
 * PatchProxy, using the static quickRedirect, whether its body is replaced, and if so hands the
 * call over and returns.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.main.viewholder.PriceStockBinder;

public class ConfirmOrderItemView {
    /**
     * Passed to PatchProxy by every method of this class; PatchProxy decides from it whether a
     * method's own body runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Root of the inflated row. Only create sets it, so the bind methods need create to have run
     * first.
     */
    public View itemView;

    /**
     * Inflates with attachToRoot false so the row itself comes back. Fields are bound before the
     * row is added to parent. Each call appends one more row, so a caller that reuses parent must
     * clear it first, as GoodsItem.bind does with removeAllViews.
     */
    public static ConfirmOrderItemView create(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, null, quickRedirect, true, "af7bd4ff7a3de68100caa914c48e6918", 4611686018427387904L, new Class[]{ViewGroup.class}, ConfirmOrderItemView.class)) {
            return (ConfirmOrderItemView) PatchProxy.accessDispatch(new Object[]{parent}, null, quickRedirect, true, "af7bd4ff7a3de68100caa914c48e6918", new Class[]{ViewGroup.class}, ConfirmOrderItemView.class);
        }
        ConfirmOrderItemView holder = new ConfirmOrderItemView();
        holder.itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_confirm_order_item_base, parent, false);
        ButterKnife.bind(holder, holder.itemView);
        parent.addView(holder.itemView);
        return holder;
    }

    /**
     * These fields are filled by ConfirmOrderItemView_ViewBinding from ids in the inflated layout.
     * depositTag is bound, but no bind method writes to it.
     */
    @BindView
    public ImageView icon;
    @BindView
    public TextView promotion;
    @BindView
    public TextView title;
    @BindView
    public TextView unit;
    @BindView
    public TextView quantity;
    @BindView
    public ImageView topTriangle;
    @BindView
    public View depositBox;
    @BindView
    public TextView depositTag;
    @BindView
    public TextView depositName;
    @BindView
    public TextView depositQuantity;
    @BindView
    public RmbView depositPrice;
    @BindView
    public RmbView goodsPrice;
    @BindView
    public RmbView originPrice;
    @BindView
    public TextView tvTotalPrice;
    @BindView
    public TextView tvPreOrderFlag;
    @BindView
    public TextView tvDepositTotalPrice;

    public ConfirmOrderItemView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "28c8be4440c1bd72f9d4088a9f8f6767", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "28c8be4440c1bd72f9d4088a9f8f6767", new Class[0], void.class);
        }
    }

    /**
     * Fills the row from a regular order line and shows deposit, which may be null, under it.
     * goodsPrice and originPrice are left as they are, unlike in bindGift.
     */
    public void bindOrder(KMConfirmOrder order, DepositInfo deposit) {
        if (PatchProxy.isSupport(new Object[]{order, deposit}, this, quickRedirect, false, "58542cf0541dab8d7d95ac2904ef4e44", 4611686018427387904L, new Class[]{KMConfirmOrder.class, DepositInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{order, deposit}, this, quickRedirect, false, "58542cf0541dab8d7d95ac2904ef4e44", new Class[]{KMConfirmOrder.class, DepositInfo.class}, void.class);
            return;
        }
        // A null order hides the whole row and returns before the deposit box is touched.
        if (order == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        ImageLoader.load(icon, order.picUrls, ImageLoader.PLACEHOLDER);
        title.setText(order.spuTitle);
        promotion.setVisibility(View.VISIBLE);
        PriceStockBinder.bindPromotion(promotion, order.discountFlag);
        unit.setVisibility(View.VISIBLE);
        unit.setText(order.skuUnitDesc);

        quantity.setVisibility(View.VISIBLE);
        // The quantity text is set only when both price and quantity are present. For example,
        // price 12.5 and quantity 3 give "¥12.5 " followed by the cart_unit_quantity string
        // formatted with 3. Otherwise the view keeps its earlier text.
        if (order.quantity != null && order.price != null) {
            StringBuilder sb = new StringBuilder("¥");
            sb.append(order.price.toString()).append(" ")
                    .append(itemView.getContext().getString(R.string.cart_unit_quantity, order.quantity));
            quantity.setText(sb.toString());
        }
        // The pre-order flag shows only for remedyModel 1; any other value hides it.
        tvPreOrderFlag.setVisibility(order.remedyModel == 1 ? View.VISIBLE : View.GONE);
        // PriceStockBinder builds the total line from the total SKU quantity, the sales unit and
        // the total price.
        tvTotalPrice.setText(PriceStockBinder.buildTotalText(order.totalSkuQuantity, order.salesUnit, order.totalPrice));

        bindDeposit(deposit);
    }

    /**
     * Same steps as bindOrder, for a goods entry of a package. The deposit comes from the entry's
     * own depositInfo instead of an argument.
     */
    public void bindPkgGoods(KMConfirmOrder.PkgGoods order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, quickRedirect, false, "24e75c784b7b0df11780f9ea6cd1c800", 4611686018427387904L, new Class[]{KMConfirmOrder.PkgGoods.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, quickRedirect, false, "24e75c784b7b0df11780f9ea6cd1c800", new Class[]{KMConfirmOrder.PkgGoods.class}, void.class);
            return;
        }
        if (order == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // picUrl goes through ListUtils.valueOrDefault with an empty fallback before it reaches
        // ImageLoader.
        String url = ListUtils.valueOrDefault(order.picUrl, "");
        ImageLoader.load(icon, url, ImageLoader.PLACEHOLDER);
        title.setText(order.spuTitle);
        promotion.setVisibility(View.VISIBLE);
        // The cast picks the Integer overload of bindPromotion and passes no promotion code.
        PriceStockBinder.bindPromotion(promotion, (Integer) null);
        unit.setVisibility(View.VISIBLE);
        unit.setText(order.skuUnitDesc);

        quantity.setVisibility(View.VISIBLE);
        if (order.quantity != null && order.price != null) {
            StringBuilder sb = new StringBuilder("¥");
            sb.append(order.price.toString()).append(" ")
                    .append(itemView.getContext().getString(R.string.cart_unit_quantity, order.quantity));
            quantity.setText(sb.toString());
        }
        tvPreOrderFlag.setVisibility(order.remedyModel == 1 ? View.VISIBLE : View.GONE);
        tvTotalPrice.setText(PriceStockBinder.buildTotalText(order.totalSkuQuantity, order.salesUnit, order.totalPrice));

        bindDeposit(order.depositInfo);
    }

    /**
     * Fills the row from a gift. The promotion tag always gets code 3, the quantity text has no
     * price part, and both price views are hidden.
     */
    public void bindGift(GiftInfo gift, DepositInfo deposit) {
        if (PatchProxy.isSupport(new Object[]{gift, deposit}, this, quickRedirect, false, "90e67220a9418ef59f11c2a165e88851", 4611686018427387904L, new Class[]{GiftInfo.class, DepositInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{gift, deposit}, this, quickRedirect, false, "90e67220a9418ef59f11c2a165e88851", new Class[]{GiftInfo.class, DepositInfo.class}, void.class);
            return;
        }
        if (gift == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        ImageLoader.load(icon, gift.picUrls, ImageLoader.PLACEHOLDER);
        title.setText(gift.spuTitle);
        promotion.setVisibility(View.VISIBLE);
        PriceStockBinder.bindPromotion(promotion, Integer.valueOf(3));
        unit.setVisibility(View.VISIBLE);
        unit.setText(gift.skuUnitDesc);

        quantity.setVisibility(View.VISIBLE);
        // gift.quantity is formatted directly into cart_unit_quantity, with no null check like the
        // one the order paths use.
        quantity.setText(itemView.getContext().getString(R.string.cart_unit_quantity, gift.quantity));
        goodsPrice.setVisibility(View.GONE);
        originPrice.setVisibility(View.GONE);
        tvPreOrderFlag.setVisibility(gift.remedyModel == 1 ? View.VISIBLE : View.GONE);
        // The price argument is null, so the total line is built from quantity and unit only.
        tvTotalPrice.setText(PriceStockBinder.buildTotalText(gift.totalSkuQuantity, gift.salesUnit, null));
        bindDeposit(deposit);
    }

    /**
     * Shows the deposit box and its top triangle together, or hides both together, so they never
     * disagree.
     */
    private void bindDeposit(DepositInfo deposit) {
        if (PatchProxy.isSupport(new Object[]{deposit}, this, quickRedirect, false, "7bbb24b067fec8ccd542bcfceba3dc63", 4611686018427387904L, new Class[]{DepositInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{deposit}, this, quickRedirect, false, "7bbb24b067fec8ccd542bcfceba3dc63", new Class[]{DepositInfo.class}, void.class);
            return;
        }
        if (deposit == null) {
            depositBox.setVisibility(View.GONE);
            topTriangle.setVisibility(View.GONE);
            return;
        }
        depositBox.setVisibility(View.VISIBLE);
        topTriangle.setVisibility(View.VISIBLE);
        depositName.setText(deposit.packageName);
        depositPrice.setRmbValue(deposit.price);
        // Builds the deposit quantity text. For example, price 2 and packageCount 4 give "¥2 × 4",
        // and a null price gives "× 4".
        StringBuilder quantity = new StringBuilder();
        if(deposit.price != null) {
            quantity.append("¥").append(deposit.price.toString()).append(" ");
        }
        quantity.append("× ").append(deposit.packageCount);
        depositQuantity.setText(quantity.toString());
        // The deposit's own total line uses getSkuQuantity, skuUnit and totalPrice from the
        // deposit.
        tvDepositTotalPrice.setText(PriceStockBinder.buildTotalText(deposit.getSkuQuantity(), deposit.skuUnit, deposit.totalPrice));
    }
}
