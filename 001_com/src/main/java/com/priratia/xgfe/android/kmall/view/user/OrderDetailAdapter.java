/*
 * Shows one order as a single list, in this order: a header with time and state, the goods, an
 * optional fold row, the order's coupons, and a footer with totals and delivery details. setOrder
 * must run first; it decides whether more than three goods are folded behind a toggle.
 * getItemCount, getItemViewType and onBindViewHolder all derive rows from order, folded, foldable
 * and coupons. getItemViewType also records couponStartPosition, which onBindViewHolder uses to
 * index coupons.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.image.KMallImageLoader;
import com.priratia.xgfe.android.kmall.common.utils.GoodsUtils;
import com.priratia.xgfe.android.kmall.common.utils.DateUtils;
import com.priratia.xgfe.android.kmall.common.utils.OrderStatusProfile;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList4Order;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderList;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsListHelper;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderAdapter;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.tvOrderTime)
        TextView tvOrderTime;
        @BindView(R.id.tvOrderState)
        TextView tvOrderState;

        public HeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_order_detail_header);
            // Binding the annotated fields needs itemView, which exists only after the super
            // constructor has run.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inserts the formatted creation time into the send_order format string, and colours the
         * state label primary only while the status code equals the unpaid code.
         */
        public void bind(KMResOrderList.NWOrderListOrder order) {
            tvOrderTime.setText(String.format(itemView.getResources().getString(R.string.send_order),
                    DateUtils.formatTime(order.getCtime())));
            tvOrderState.setText(OrderStatusProfile.stateText(order.getStatus(), order.getPaymentType(),
                    order.getStatusDesc()));
            tvOrderState.setTextColor(itemView.getResources().getColor(order.getStatus() == OrderStatusProfile.UNPAID.getCode() ?
                    R.color.primary : R.color.textGray));
        }
    }

    public static class GoodsViewHolder extends BaseViewHolder {
        @BindView(R.id.cart_item_icon)
        ImageView icon;
        @BindView(R.id.cart_item_display_name)
        TextView name;
        @BindView(R.id.cart_item_sku_return)
        TextView returnDesc;
        @BindView(R.id.cart_item_sku_unit)
        TextView sku;
        @BindView(R.id.cart_item_price)
        RmbView price;
        @BindView(R.id.confirm_order_item_delete_price)
        RmbView priceOrigin;
        @BindView(R.id.divider)
        View divider;

        public GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_confirm_order);
            ButterKnife.bind(this, itemView);
        }

        public void bind(KMGoodsList4Order goods, boolean showDivider) {
            KMallImageLoader.display(icon, goods.getPicUrls(), KMallImageLoader.placeholder);
            name.setText(goods.getCsuDisplayName());
            // Shows the unit description followed by the count; for example, unit "box" with
            // quantity 2 gives "box x2".
            sku.setText(goods.getCsuUnitDesc() + " x" + goods.getQuantity());
            GoodsListHelper.bindPrice(price, priceOrigin, goods);
            returnDesc.setText(goods.getReturnStatusDesc());
            if (showDivider) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    static class FooterViewHolder extends BaseViewHolder {
        @BindView(R.id.discount_money)
        RmbView discountMoney;
        @BindView(R.id.tvGoodsTypeCount)
        TextView tvGoodsTypeCount;
        @BindView(R.id.tvPrice)
        RmbView tvPrice;
        @BindView(R.id.tvReceiverName)
        TextView tvReceiverName;
        @BindView(R.id.tvReceiveShop)
        TextView tvReceiveShop;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvReceiverTime)
        TextView tvReceiverTime;
        @BindView(R.id.tvOrderCode)
        TextView tvOrderCode;
        @BindView(R.id.tvPayType)
        TextView tvPayType;
        @BindView(R.id.layoutRemark)
        View layoutRemark;
        @BindView(R.id.tvRemark)
        TextView tvRemark;

        public FooterViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_order_detail_footer);
            ButterKnife.bind(this, itemView);
        }

        public void bind(KMResOrderList.NWOrderListOrder order) {
            // The discount is origin total minus paid total, rounded half-up to cents: 100.00
            // minus 87.555 gives 12.445, shown as 12.45.
            BigDecimal money = order.getOriginTotal().subtract(order.getTotal());
            money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
            discountMoney.setRmbValue(money);

            // The goods figure comes from GoodsUtils.countGoods over the full goods list, not from
            // the rows shown, so folding leaves it unchanged.
            tvGoodsTypeCount.setText("共" + GoodsUtils.countGoods(order.getGoodsList()) + "件商品，合计：");
            tvPrice.setRmbValue(order.getTotal());
            tvReceiverName.setText(order.getUserPerson());
            // Warehouse points get a suffix after the name; any other type, or a missing one,
            // shows the bare name.
            if(order.getPoiType() != null && order.getPoiType() == KMBuyer.KMPoi.PoiType.WARE_HOUSE){
                tvReceiveShop.setText(order.getPoiName() + "（总店）");
            } else {
                tvReceiveShop.setText(order.getPoiName());
            }
            tvAddress.setText(order.getUserAddress());
            tvReceiverTime.setText(formatLines(order.getDeliveryDate(), order.getDeliveryTimeList()));
            tvOrderCode.setText(order.getOrderNo());
            tvPayType.setText(order.getPaymentTypeDesc());
            // A null or empty remark hides the whole remark block instead of showing an empty
            // label.
            if (Strings.isNullOrEmpty(order.getRemark())) {
                layoutRemark.setVisibility(View.GONE);
            } else {
                layoutRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(order.getRemark());
            }
        }
    }

    /**
     * Both the row root and its label send clicks to the given listener. The adapter passes
     * itself, so either one flips the fold state.
     */
    static class FolderViewHolder extends BaseViewHolder {

        @BindView(R.id.folder_root)
        LinearLayout expandAll;
        @BindView(R.id.expand_all)
        View expandAllTv;

        public FolderViewHolder(ViewGroup parent, View.OnClickListener listener) {
            super(parent, R.layout.adapter_confirm_fold);
            ButterKnife.bind(this, itemView);
            expandAll.setOnClickListener(listener);
            expandAllTv.setOnClickListener(listener);
        }

    }

    /**
     * Null until setOrder runs; getItemCount returns 0 while it is null, so no other callback
     * reads it.
     */
    KMResOrderList.NWOrderListOrder order;

    // Puts the first line after the optional prefix and left-pads the following lines to the same width.
    private static String formatLines(String first, List<String> lines) {
        // With no date, the result starts directly with the first slot and has no leading space.
        String s = Strings.isNullOrEmpty(first) ? "" : (first + " ");
        if (lines != null && !lines.isEmpty()) {
            s = s + lines.get(0);
            StringBuilder formatted = new StringBuilder(s + "\n");
            for (int i = 1; i < lines.size(); ++i) {
                // padStart pads to the width of the first line, so later slots are right-aligned
                // under it: "A 9-10" is 6 chars, so "14-15" becomes " 14-15". Slots longer than
                // that are kept whole.
                formatted.append(Strings.padStart(lines.get(i), s.length(), ' ')).append("\n");
            }
            // Drops the trailing newline left by the loop. With no slots, the prefix is returned
            // as is, including its trailing space.
            s = formatted.deleteCharAt(formatted.length() - 1).toString();
        }
        return s;
    }

    boolean folded = true;
    /**
     * Set by setOrder when the order has more than three goods, and fixed until the next setOrder.
     */
    boolean foldable = false;
    /**
     * Adapter position of the first coupon row. It is written as a side effect of getItemViewType
     * and read in onBindViewHolder.
     */
    int couponStartPosition;
    List<KMCoupon> coupons;

    public KMResOrderList.NWOrderListOrder getOrder() {
        return order;
    }

    public void setOrder(KMResOrderList.NWOrderListOrder order) {
        this.order = order;
        // Exactly three goods stay unfoldable, while four or more start folded. Because folded
        // copies foldable, it stays false for short orders, so no fold row is ever inserted for
        // them.
        foldable = order.getGoodsList().size() > 3;
        folded = foldable;
        coupons = order.getCouponList();
        // Requires a non-null order with a non-null goods list; the coupon list may be null.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // View types match those returned by getItemViewType; any other value leaves holder null.
        switch (viewType) {
            case 0:
                holder = new HeaderViewHolder(parent);
                break;
            case 1:
                holder = new FooterViewHolder(parent);
                break;
            case 2:
                holder = new GoodsViewHolder(parent);
                break;
            case 3:
                holder = new FolderViewHolder(parent, this);
                break;
            case 4:
                holder = new ConfirmOrderAdapter.CouponViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(order);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(order);
        } else if (holder instanceof GoodsViewHolder) {
            // Hides the divider only on the last goods item; with 5 goods expanded, position 5 has
            // none. When folded, position 3 keeps its divider because the goods continue past the
            // fold.
            boolean showSpace = position - 1 != order.getGoodsList().size() - 1;
            if (position - 1 < order.getGoodsList().size()) {
                ((GoodsViewHolder) holder).bind(order.getGoodsList().get(position -
                        1), showSpace);
            }
        } else if (holder instanceof ConfirmOrderAdapter.CouponViewHolder) {
            // Only the first coupon row gets true. The coupon index is position minus
            // couponStartPosition, so this relies on getItemViewType having set that value for the
            // current fold state.
            if (position == couponStartPosition) {
                ((ConfirmOrderAdapter.CouponViewHolder) holder).bind(coupons.get(position - couponStartPosition), true);
            } else {
                ((ConfirmOrderAdapter.CouponViewHolder) holder).bind(coupons.get(position - couponStartPosition), false);
            }
        }
    }

    // 0 header, 1 footer, 2 goods, 3 fold toggle, 4 coupon
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == 0) {
            type = 0;
        } else if (position == getItemCount() - 1) {
            type = 1;
        } else {
            // When folded, rows 1 to 3 are goods and row 4 is the fold toggle, so coupons start at
            // 5. Otherwise coupons start right after the last goods row.
            if (!foldable) {
                couponStartPosition = order.getGoodsList().size() + 1;
            } else if (!folded) {
                couponStartPosition = order.getGoodsList().size() + 1;
            } else {
                couponStartPosition = 5;
            }
            if (position < couponStartPosition) {
                // Once expanded, folded is false, so no fold row appears and every row before the
                // coupons is goods.
                if (folded && position == couponStartPosition - 1) {
                    type = 3;
                } else {
                    type = 2;
                }
            } else {
                type = 4;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Example with 5 goods and 2 coupons: folded gives 2 + 6 = 8 rows (header, three goods,
        // fold row, two coupons, footer), and expanded gives 2 + 5 + 2 = 9.
        int count = 0;
        if (order != null) {
            if (coupons != null && !coupons.isEmpty()){
                count = coupons.size();
            }
            if (foldable) {
                if (folded) {
                    count = count + 6;
                } else {
                    count = count + order.getGoodsList().size() + 2;
                }
            } else {
                count = count + order.getGoodsList().size() + 2;
            }
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        // Toggling changes getItemCount and couponStartPosition, so the whole list is refreshed
        // rather than single rows.
        folded = !folded;
        notifyDataSetChanged();
    }
}
