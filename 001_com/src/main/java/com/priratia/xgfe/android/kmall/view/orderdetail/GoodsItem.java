/*
 * Describes one goods line of an order detail list and fills its row with that line's data.
 * GoodsItem holds the attributes (order id, number and status, goods data, background, divider
 * flag), and its a method forwards them to Holder.bindOrder. bindOrder copies them into the holder
 * and writes the image, title, unit, price text, totals, promotion, return and deposit views. The
 * stored copy is what later lets the return-detail click, wired by the view binding, report a
 * statistics event and open an after-sale URL. Every method first offers the call to PatchProxy
 * and skips its body when dispatched.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsViewHelper;
import com.priratia.xgfe.android.router.api.RouterApi;

import java.util.HashMap;
import java.util.Map;

public abstract class GoodsItem extends com.airbnb.epoxy.n<GoodsItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    // orderStatus 传递给statics表过使用
    @EpoxyAttribute
    public long orderId;
    @EpoxyAttribute
    public KMDetailBase4Order order;
    /**
     * Zero is treated as no background, and the row's current one stays in place.
     */
    @EpoxyAttribute
    public int backgroundResId;
    @EpoxyAttribute
    public int orderStatus;
    /**
     * Toggles viewLine between visible and gone.
     */
    @EpoxyAttribute
    public boolean showDivider;
    /**
     * Appended unchanged to the after-sale URL; a null value is written as the text null.
     */
    @EpoxyAttribute
    public String orderNo;

    public GoodsItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6818bea5a5a3f693e9d8ad207500e28a",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6818bea5a5a3f693e9d8ad207500e28a", new Class[0], void.class);
        }
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false,
                "d96f76a56af200bf1139dca2663039b5", 4611686018427387904L, new Class[]{Holder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "d96f76a56af200bf1139dca2663039b5", new Class[]{Holder.class}, void.class);
            return;
        }
        super.a(holder);
        if (backgroundResId != 0) {
            holder.itemView.setBackgroundResource(backgroundResId);
        }
        holder.bindOrder(orderId, orderStatus, order, showDivider, orderNo);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "a1bce7ada5e646381e7f336d0e54d9fc", 4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "a1bce7ada5e646381e7f336d0e54d9fc", new Class[]{Object.class}, boolean.class);
        }
        // Beyond super.equals, only orderId, backgroundResId and order are compared, not
        // orderStatus, showDivider or orderNo. hashCode combines the same three fields, so a field
        // added to one must be added to the other to keep equal items hashing alike.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GoodsItem that = (GoodsItem) o;
        return orderId == that.orderId
                && this.backgroundResId == that.backgroundResId
                && (this.order != null ? this.order.equals(that.order) : that.order == null);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "998e860dd90959b88284c43e42252b28",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "998e860dd90959b88284c43e42252b28", new Class[0], int.class);
        }
        int result = super.hashCode();
        // Folds the 64-bit id into an int: orderId 5 gives 5 ^ 0 = 5, while 4294967297 (2^32 + 1)
        // gives 4294967296, which casts to 0.
        result = 31 * result + (int) (this.orderId ^ (this.orderId >>> 32));
        result = 31 * result + (this.order != null ? this.order.hashCode() : 0);
        result = 31 * result + this.backgroundResId;
        return result;
    }

    /**
     * Holds the row's views, filled in by GoodsItem$Holder_ViewBinding, plus a copy of the last
     * bound order data that the click handler reads later.
     */
    static class Holder extends ListHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView
        public ImageView icon;
        @BindView
        public TextView name;
        @BindView
        public TextView skuUnit;
        @BindView
        public TextView skuQuantity;
        @BindView
        public View vDepositLayout;
        @BindView
        public TextView tvPackageName;
        @BindView
        public TextView tvPackageNum;
        @BindView
        public TextView tvTotalDepositPrice;
        @BindView
        public View viewLine;
        @BindView
        public TextView tvReturnDetail;
        @BindView
        public TextView vPromotion;
        @BindView
        public TextView tvTotalPrice;
        @BindView
        public TextView tvActualTotalPrice;
        @BindView
        public TextView tvPreOrderFlag;
        @BindView
        public LinearLayout llActualPrice;

        /**
         * Stays 0 until a non-null order is bound and is only set together with order, so a
         * positive value implies order is non-null.
         */
        public long orderId;
        public KMDetailBase4Order order;
        public int orderStatus;
        public Context context;
        public boolean showDivider;
        public String orderNo;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "fa5bc4d7eb36eeb52096a6009b227cdf", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "fa5bc4d7eb36eeb52096a6009b227cdf", new Class[0], void.class);
            }
        }

        /**
         * Builds the text shown in skuQuantity. With discount flag 3 it is just the
         * R.string.cart_unit_quantity text for the quantity; otherwise it is a yuan sign, the unit
         * price and that quantity text.
         */
        private String buildPriceText(KMDetailBase4Order order) {
            if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false,
                    "6ebcacf035ea8f384427ed0bd6bb5362", 4611686018427387904L,
                    new Class[]{KMDetailBase4Order.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false,
                        "6ebcacf035ea8f384427ed0bd6bb5362", new Class[]{KMDetailBase4Order.class}, String.class);
            }
            // The flag is checked for null before it is compared with 3, since the comparison
            // unboxes it and a null Integer would throw.
            Integer discountFlag = order.getDiscountFlag();
            StringBuilder builder = new StringBuilder();
            // 折扣单位拼接
            if (discountFlag != null && discountFlag == 3) {
                builder.append(skuQuantity.getContext().getString(R.string.cart_unit_quantity, order.getQuantity()));
            } else {
                // Package goods use getPrice and other goods use getCsuPrice. A package item whose
                // price is null falls through to the CSU price, and if that is null too no price
                // is written, leaving two spaces after the yuan sign.
                builder.append("¥ ");

                // 拼接单价
                if (order.isPkgGoods && order.getPrice() != null) {
                    builder.append(order.getPrice().toString());
                } else if (order.getCsuPrice() != null) {
                    builder.append(order.getCsuPrice().toString());
                }

                // 拼接数量
                builder.append(" ")
                        .append(skuQuantity.getContext().getString(R.string.cart_unit_quantity, order.getQuantity()));
            }

            // Example: price 12.5 and quantity 2 give ¥ 12.5, a space, then the quantity text
            // formatted with 2.
            return builder.toString();
        }

        /**
         * Does nothing when order is null, so the views keep whatever the previous bind put in
         * them. Otherwise it stores the arguments for the click handler and fills every view.
         */
        public void bindOrder(long orderId, int orderStatus, KMDetailBase4Order order, boolean showDivider, String orderNo) {
            if (PatchProxy.isSupport(new Object[]{new Long(orderId), new Integer(orderStatus), order,
                            new Byte(showDivider ? (byte) 1 : (byte) 0), orderNo},
                    this, changeQuickRedirect, false, "cebe440e601310096a2d993c524ad797", 4611686018427387904L,
                    new Class[]{long.class, int.class, KMDetailBase4Order.class, boolean.class, String.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Long(orderId), new Integer(orderStatus), order,
                                new Byte(showDivider ? (byte) 1 : (byte) 0), orderNo},
                        this, changeQuickRedirect, false, "cebe440e601310096a2d993c524ad797",
                        new Class[]{long.class, int.class, KMDetailBase4Order.class, boolean.class, String.class},
                        void.class);
                return;
            }
            if (order != null) {
                this.orderId = orderId;
                this.order = order;
                this.orderStatus = orderStatus;
                this.context = this.itemView.getContext();
                this.showDivider = showDivider;
                this.orderNo = orderNo;

                // Package goods load the single picUrl field, while other goods pass getPicUrls.
                ImageLoader.load(icon, order.isPkgGoods ? order.picUrl : order.getPicUrls(), ImageLoader.DEFAULT_OPTION);
                name.setText(order.getSpuTitle());
                skuUnit.setText(order.isPkgGoods ? order.getSkuUnitDesc() : order.getCsuUnitDesc());

                skuQuantity.setText(buildPriceText(order));

                // The pre-order flag depends on this string: it is shown only when remedyModel is
                // 1 and the formatted total is non-empty.
                String totalPrice = GoodsViewHelper.formatQuantityPrice(order.totalSkuQuantity, order.salesUnit, order.totalPrice);
                tvTotalPrice.setText(totalPrice);
                tvPreOrderFlag.setVisibility(order.remedyModel == 1 && !TextUtils.isEmpty(totalPrice) ? View.VISIBLE : View.GONE);

                String actualTotalPrice = GoodsViewHelper.formatQuantityPrice(order.actualTotalSkuQuantity, order.salesUnit, order.actualTotalPrice);
                // && binds tighter than ||, so the row shows when remedyModel is 1 and status is
                // 80, or when status is 60 and the actual total is non-empty. In the first case
                // the text is set even if it is empty.
                if (order.remedyModel == 1 && orderStatus == 80 || orderStatus == 60 && !TextUtils.isEmpty(actualTotalPrice)) {
                    llActualPrice.setVisibility(View.VISIBLE);
                    tvActualTotalPrice.setText(actualTotalPrice);
                } else {
                    llActualPrice.setVisibility(View.GONE);
                }

                GoodsViewHelper.bindPromotion(vPromotion, order.getDiscountFlag());

                if (order.isReturn()) {
                    tvReturnDetail.setVisibility(View.VISIBLE);
                } else {
                    tvReturnDetail.setVisibility(View.GONE);
                }

                // Without depositInfo the whole deposit block is hidden, and its text views keep
                // their old content.
                if (this.order.depositInfo == null) {
                    vDepositLayout.setVisibility(View.GONE);
                } else {
                    vDepositLayout.setVisibility(View.VISIBLE);
                    tvPackageName.setText(this.order.depositInfo.packageName);
                    StringBuilder builder = new StringBuilder();
                    // The price part is optional: price 3 with packageCount 2 gives ¥3, a space,
                    // then the quantity text for 2; with no price only the quantity text remains.
                    if (order.depositInfo.price != null) {
                        builder.append("¥").append(order.depositInfo.price.toString()).append(" ");
                    }
                    builder.append(String.format(getContext().getString(R.string.cart_unit_quantity), this.order.depositInfo.packageCount));
                    tvPackageNum.setText(builder.toString());
                    tvTotalDepositPrice.setText(GoodsViewHelper.formatQuantityPrice(order.depositInfo.getSkuQuantity(), order.depositInfo.skuUnit, order.depositInfo.totalPrice));
                }

                viewLine.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * 跳转到售后详情
         */
        @OnClick
        public void goToAfterSaleDetail() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "cab8bbb2622308ac3c8c5d4b28a59418", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "cab8bbb2622308ac3c8c5d4b28a59418", new Class[0], void.class);
                return;
            }
            // orderId > 0 is checked first, and it is only set alongside a non-null order, so
            // getCsuId is never reached on an unbound holder. A zero or negative CSU id also
            // blocks the jump.
            if (this.orderId > 0 && this.order.getCsuId() > 0) {
                // The event is reported before the page is opened.
                trackReturnClick();

                // The host is followed directly by the path with no separator, so it must end in a
                // slash. Package goods pass orderItemId as the id, other goods getId.
                StringBuilder sb = new StringBuilder(AppConfig.get().wxMallHost()).append("m/aftersalelist?id=")
                        .append(
                                order.isPkgGoods ? order.orderItemId : order.getId()
                        ).append("&orderNo=")
                        .append(orderNo);
                RouterApi.openUrl(sb.toString(), itemView.getContext());
            }
        }

        /**
         * Sends one click event for the return button, with the order status and the button name
         * nested in a custom map beside the order id.
         */
        private void trackReturnClick() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "be33f824c37137455567e7a8f0587bd2", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "be33f824c37137455567e7a8f0587bd2", new Class[0], void.class);
                return;
            }
            Map<String, Object> custom = new HashMap<>();
            custom.put("order_status", orderStatus);
            custom.put("button_list", "return");

            Map<String, Object> params = new HashMap<>();
            params.put("custom", custom);
            params.put("order_id", orderId);

            StatisticsReporter.report(this, "b_lpi63e1p", "page_order_detail", params);
        }
    }
}
