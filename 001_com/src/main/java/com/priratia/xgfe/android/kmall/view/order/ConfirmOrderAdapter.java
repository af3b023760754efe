/*
 * Feeds the order confirmation list: row 0 is the delivery header, row 1 the coupon summary, then
 * goods rows, then one row per coupon, and the last row is a footer with totals and a remark box.
 * With more than three goods the list starts collapsed to three goods plus an expand row, and
 * folderListener or onClick flips between that and the full list. update must run before anything
 * shows, since getItemCount stays 0 until goods and buyer are set. getItemViewType also records
 * couponStart, which bindHolder later reads. Remarks typed in the footer are capped at 20
 * characters and kept for getRemark.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.k;
import com.google.common.base.Strings;
import com.jakewharton.a.c;
import com.priratia.xgfe.android.common.rxsupport.RxHelper;
import com.priratia.xgfe.android.component.rxsupport.subscriber.SubscriberFactory;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.image.ImageLoader;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList4ShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.utils.CouponUtils;
import com.priratia.xgfe.android.kmall.utils.SimpleTextWatcher;
import com.priratia.xgfe.android.kmall.utils.view.ToastBuilder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsListHelper;
import com.priratia.xgfe.android.widget.BaseViewHolder;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * Address shown in the header; update replaces it only when the buyer carries one, and setPoi
     * replaces it directly.
     */
    KMBuyer.KMPoi poi;
    private KMBuyer buyer;
    private String deliveryPrefix;
    List<KMGoodsList4ShoppingCart> goodsList;
    KMOrderPreview orderPreview;
    List<KMCoupon> couponList;
    private View.OnClickListener headerListener;
    private View.OnClickListener couponListener;

    private boolean folded = true; //是否默认折叠商品
    private boolean foldable = false; //是否可折叠商品  true => 商品数目>3 , false <= 3
    private Context context;
    private CouponSum couponSum;
    /**
     * Last remark of at most 20 characters accepted by remarkWatcher; it is written back into the
     * footer box on every bind.
     */
    private String remark;

    /**
     * remarkWatcher calls this with the last accepted remark when input grows too long, and each
     * FooterHolder subscribes to it.
     */
    private c<String> remarkSubject = c.a();

    //优惠券起始坐标
    private int couponStart = 0;

    /**
     * Replaces all data and redraws the whole list; buyer and goodsList must be non-null because
     * both are dereferenced here. More than three goods makes the list foldable and starts it
     * folded: 5 goods set both flags true, while 3 goods leave both false.
     */
    public void update(
            Context context,
            KMBuyer buyer,
            String deliveryPrefix,
            List<KMGoodsList4ShoppingCart> goodsList,
            View.OnClickListener headerListener,
            KMOrderPreview orderPreview,
            View.OnClickListener couponListener) {
        this.context = context;
        this.buyer = buyer;
        // A buyer without a POI keeps whatever address was already held, for instance one chosen
        // through setPoi.
        if (buyer.getPoiVo() != null) {
            poi = buyer.getPoiVo();
        }
        this.deliveryPrefix = deliveryPrefix;
        this.goodsList = goodsList;
        this.headerListener = headerListener;
        this.foldable = goodsList.size() > 3;
        this.folded = this.foldable;
        this.orderPreview = orderPreview;
        this.couponSum = CouponUtils.buildCouponSum(context, orderPreview);
        this.couponList = CouponUtils.getCouponList(orderPreview);
        this.couponListener = couponListener;
        notifyDataSetChanged();
    }

    /**
     * Maps each type from getItemViewType to its holder: 0 header, 1 coupon summary, 2 goods, 3
     * expand row, 4 coupon, 5 footer. A type outside the cases leaves holder null.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(parent, headerListener);
                break;
            case 1:
                holder = new CouponSumViewHolder(parent);
                break;
            case 2:
                holder = new GoodsViewHolder(parent);
                break;
            case 3:
                holder = new FolderViewHolder(parent);
                break;

            case 4:
                holder = new CouponViewHolder(parent);
                break;

            case 5:
                holder = new FooterHolder(parent, remarkWatcher, remarkSubject);
                break;

            case 6:
                holder = new FolderViewHolder(parent);
                break;
        }
        return holder;
    }

    /**
     * Positions 0, 1 and the last are fixed; the rest depend on couponStart, the first coupon
     * position. With 5 goods and 2 coupons, the folded list has goods at 2-4, the expand row at 5,
     * coupons at 6-7 and the footer at 8. The unfolded list has goods at 2-6, coupons at 7-8 and
     * the footer at 9.
     */
    @Override
    public int getItemViewType(int position) {
        //HEADER
        if (position == 0) {
            return 0;
        }
        //COUPON SUM
        if (position == 1) {
            return 1;
        }
        if (position == getItemCount() - 1) {
            return 5;
        }

        if (!foldable) {
            // Writing couponStart here is a side effect that bindHolder relies on. RecyclerView
            // asks for the type before binding, so the field matches the current fold state when
            // coupons bind.
            couponStart = goodsList.size() + 2;

        } else if (!folded) {
            //显示
            couponStart = goodsList.size() + 2;
        } else {
            couponStart = 6;
        }

        if (position < couponStart) {
            //商品
            if (folded && position == couponStart - 1) {
                return 3;
            }
            return 2;
        } else {
            return 4;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.bind(buyer, deliveryPrefix, poi);
            return;
        }
        if (holder instanceof CouponSumViewHolder) {
            CouponSumViewHolder couponSumViewHolder = (CouponSumViewHolder) holder;
            couponSumViewHolder.bind(couponSum, couponListener);
            return;
        }

        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.bind(remark, goodsList, orderPreview);
            return;
        }
        if (holder instanceof GoodsViewHolder) {
            // Goods start at position 2, so _position is the index into goodsList; the bounds
            // check skips binding when a position maps past the list.
            int _position = position - 2;
            if (_position < goodsList.size()) {
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                goodsViewHolder.bind(goodsList.get(position - 2));
                // Passes true only for the final item in goodsList, which hides its divider; in
                // the collapsed view the third goods row is not last, so its divider stays
                // visible.
                goodsViewHolder.setDividerVisible(_position == goodsList.size() - 1);
            }
            return;
        }
        if (holder instanceof FolderViewHolder) {
            FolderViewHolder viewHolder = (FolderViewHolder) holder;
            viewHolder.bind(folderListener);
            return;
        }

        if (holder instanceof CouponViewHolder) {
            // The coupon index is position - couponStart, so the first coupon is index 0 and is
            // the only one drawn with the divider and top spacing.
            if (position == couponStart) {
                ((CouponViewHolder) holder).bind(couponList.get(position - couponStart), true);
            } else {
                ((CouponViewHolder) holder).bind(couponList.get(position - couponStart), false);
            }
        }
    }

    /**
     * Collapsed, the base is 7 rows (header, summary, three goods, expand row, footer); expanded,
     * it is 3 + the goods count. Each coupon adds one row, so 5 goods and 2 coupons give 9 rows
     * collapsed or 10 expanded. The list stays empty until update sets goodsList and buyer.
     */
    @Override
    public int getItemCount() {
        //base header and footer
        int count;
        if (goodsList != null && buyer != null) {
            if (!folded) {
                //HEADER COUPON_SUM FOOTER
                count = 3 + goodsList.size();
            } else {
                count = 7;
            }

            if (couponList != null && !couponList.isEmpty()) {
                count += couponList.size();
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Toggles folding the same way folderListener does; a full refresh is needed because the row
     * count, positions and couponStart all shift.
     */
    @Override
    public void onClick(final View view) {
        folded = !folded;
        notifyDataSetChanged();
    }

    /**
     * Only the preview changes; couponSum and couponList keep their previous values until
     * setCouponSum supplies new ones.
     */
    public void setOrderPreview(final KMOrderPreview orderPreview) {
        this.orderPreview = orderPreview;
        notifyDataSetChanged();
    }

    /**
     * Rows are added or removed when the coupon count changes, hence the full refresh.
     */
    public void setCouponSum(final CouponSum couponSum, final List<KMCoupon> couponList) {
        this.couponSum = couponSum;
        this.couponList = couponList;
        notifyDataSetChanged();
    }

    static class GoodsViewHolder extends BaseViewHolder {
        @BindView(R.id.cart_item_icon)
        ImageView icon;
        @BindView(R.id.cart_item_display_name)
        TextView name;
        @BindView(R.id.cart_item_sku_unit)
        TextView sku;
        @BindView(R.id.cart_item_price)
        RmbView price;
        @BindView(R.id.confirm_order_item_delete_price)
        RmbView originPrice;
        @BindView(R.id.divider)
        View divider;

        GoodsViewHolder(final ViewGroup root) {
            super(root, R.layout.adapter_confirm_order);
            ButterKnife.bind(this, itemView);
        }

        public void bind(KMGoodsList4ShoppingCart goods) {
            ImageLoader.load(icon, goods.getPicUrls(), ImageLoader.DEFAULT_OPTION);
            name.setText(goods.getCsuDisplayName());
            // The unit text is the SKU unit followed by the quantity, so unit "box" and quantity 2
            // show "box x2".
            sku.setText(goods.getSkuUnitDesc() + " x" + goods.getQuantity());
            GoodsListHelper.bindPrice(price, originPrice, goods);
        }

        /**
         * 如果不是最后一个需要显示分割线，如果是最后一个则不显示分割线
         */
        void setDividerVisible(boolean isLast) {
            // INVISIBLE rather than GONE keeps the space the divider takes.
            divider.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        }
    }

    static class HeaderHolder extends BaseViewHolder {
        @BindView(R.id.root)
        View root;
        @BindView(R.id.tvSelect)
        TextView tvSelect;
        @BindView(R.id.ivLocateIcon)
        ImageView ivLocateIcon;
        @BindView(R.id.ivLocateIconBeforeShop)
        ImageView ivLocateIconBeforeShop;
        @BindView(R.id.tvShopName)
        TextView tvShopName;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.dividerEnvelope)
        View dividerEnvelope;
        @BindView(R.id.tvDeliveryTimes)
        TextView tvDeliveryTimes;
        @BindView(R.id.vAddressUnpick)
        View vAddressUnpick;
        @BindView(R.id.vAddressPicked)
        View vAddressPicked;

        HeaderHolder(
                ViewGroup root,
                View.OnClickListener listener) {
            super(root, R.layout.adapter_confirm_order_header);
            ButterKnife.bind(this, itemView);
            this.root.setOnClickListener(listener);
        }

        public void bind(KMBuyer buyer, String deliveryPrefix, KMBuyer.KMPoi poi) {

            // No address: show the picking placeholder and a gray generic delivery-times text from
            // resources.
            if (poi == null) {
                vAddressUnpick.setVisibility(View.VISIBLE);
                vAddressPicked.setVisibility(View.GONE);
                tvDeliveryTimes.setTextColor(tvDeliveryTimes.getResources().getColor(R.color.textGray));
                tvDeliveryTimes.setText(tvDeliveryTimes.getResources().getString(R.string.multi_delivery_times));
            } else {
                vAddressUnpick.setVisibility(View.GONE);
                vAddressPicked.setVisibility(View.VISIBLE);
                tvShopName.setText(poi.getPoiName());
                tvName.setText(poi.getRecipientName());
                tvPhone.setText(poi.getRecipientTel());
                tvAddress.setText(poi.getRecipientAddress());

                tvDeliveryTimes.setTextColor(tvDeliveryTimes.getResources().getColor(R.color.textBlack));

                // A null delivery time list gives an empty string; otherwise the lambda joins
                // entries with a newline between each pair.
                String deliveryDescription = (buyer.getDeliveryTimeList() == null) ? ""
                        : k.a(buyer.getDeliveryTimeList()).a((s, s2) -> s + "\n" + s2).c("");

                // A non-empty prefix is put in front with a space, so prefix "Delivery" and times
                // "9:00-12:00" give "Delivery 9:00-12:00". A null or empty prefix leaves the times
                // alone.
                deliveryDescription = (Strings.isNullOrEmpty(deliveryPrefix) ? "" : (deliveryPrefix + " ")) + deliveryDescription;
                tvDeliveryTimes.setText(deliveryDescription);
            }
        }
    }

    static class FolderViewHolder extends BaseViewHolder {

        @BindView(R.id.folder_root)
        LinearLayout expandAll;
        @BindView(R.id.expand_all)
        View expandAllTv;

        FolderViewHolder(final ViewGroup root) {
            super(root, R.layout.adapter_confirm_fold);
            ButterKnife.bind(this, this.itemView);
        }

        public void bind(final View.OnClickListener listener) {
            expandAll.setOnClickListener(listener);
            expandAllTv.setOnClickListener(listener);
        }
    }

    /**
     * Shared by every expand row; flipping folded changes getItemCount and positions, so the whole
     * list is refreshed.
     */
    private View.OnClickListener folderListener = (view) -> {
        folded = !folded;
        notifyDataSetChanged();
    };

    /**
     * Keeps remark in step with the footer box while the text is at most 20 characters. Longer
     * input is not stored; instead the last accepted remark goes to remarkSubject, and the
     * footer's subscriber puts it back into the box with a toast. The restored text equals remark,
     * so it causes no further change.
     */
    private TextWatcher remarkWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (s.length() <= 20) {
                if (!TextUtils.equals(remark, s.toString())) {
                    remark = s.toString();
                }
            } else {
                remarkSubject.call(remark);
            }
        }
    };

    static class FooterHolder extends BaseViewHolder {
        @BindView(R.id.discount_tv)
        TextView discountTV;
        @BindView(R.id.discount_money_rmbView)
        RmbView discountMoney;
        @BindView(R.id.tvGoodsTypeCount)
        TextView tvGoodsTypeCount;
        @BindView(R.id.tvPrice)
        RmbView tvPrice;
        @BindView(R.id.etInfo)
        EditText etInfo;

        FooterHolder(ViewGroup root, TextWatcher watcher, c<String> remarkSubject) {

            super(root, R.layout.adapter_confirm_order_footer);
            ButterKnife.bind(this, this.itemView);

            etInfo.addTextChangedListener(watcher);
            // The subscription is tied to itemView through RxLifecycleAndroid.bindView, so it ends
            // when the row's view detaches.
            remarkSubject.compose(RxHelper.transformer())
                    .compose(RxLifecycleAndroid.bindView(this.itemView))
                    .subscribe(SubscriberFactory.create(val -> {
                        etInfo.setText(val);
                        // The cursor moves to the end of the restored text so typing continues
                        // after it.
                        etInfo.setSelection(val.length());
                        ToastBuilder.create().text("备注不得超过20个汉字!").show(itemView.getContext());
                    }));
            // Requests the soft keyboard for the remark box as soon as the footer is created.
            InputMethodManager inputManager = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etInfo, 0);
        }

        public void bind(String remark,
                         List<KMGoodsList4ShoppingCart> goodsList,
                         KMOrderPreview orderPreview) {
            discountTV.setText(discountTV.getResources().getString(R.string.discount) + " ");

            // Restores the stored remark on every rebind, such as after a fold toggle refreshes
            // the list.
            etInfo.setText(remark);

            int allCount = k.a(goodsList).a(KMGoodsList4ShoppingCart::getQuantity).a();
            final BigDecimal origin = orderPreview.getOriginAmount();
            final BigDecimal total = orderPreview.getTotalAmount();
            // The discount is original minus total, so original 120.00 and total 95.50 show 20.50;
            // orderPreview must be non-null with both amounts set.
            BigDecimal discount = origin.subtract(total);
            discountMoney.setRmbValue(discount);

            tvGoodsTypeCount.setText("共" + allCount + "件商品，合计：");

            tvPrice.setRmbValue(orderPreview.getTotalAmount());
        }
    }

    /**
     * Returns null if remarkWatcher never accepted any text.
     */
    String getRemark() {
        return remark;
    }

    /**
     * Only the header shows the address, so just row 0 is redrawn.
     */
    void setPoi(KMBuyer.KMPoi poi) {
        this.poi = poi;
        notifyItemChanged(0);
    }

    /**
     * Coupon summary row data: the display text and whether the row accepts taps.
     */
    public static class CouponSum {
        final boolean selectable;
        final String text;

        public CouponSum(String text, boolean selectable) {
            this.selectable = selectable;
            this.text = text;
        }
    }

    static class CouponSumViewHolder extends BaseViewHolder {
        @BindView(R.id.coupon_sum_root)
        View root;
        @BindView(R.id.coupon_sum_tv)
        TextView sumTV;
        @BindView(R.id.coupon_arrow)
        ImageView arrow;

        CouponSumViewHolder(ViewGroup root) {
            super(root, R.layout.adapter_confirm_coupon_sum);
            ButterKnife.bind(this, this.itemView);
        }

        /**
         * The listener is cleared first so a recycled holder never keeps an old one. A selectable
         * sum gets the listener, the price color and the arrow; otherwise it gets gray text and no
         * arrow.
         */
        public void bind(CouponSum sum, View.OnClickListener listener) {
            sumTV.setText(sum.text);
            root.setOnClickListener(null);
            if (sum.selectable) {
                root.setOnClickListener(listener);
                sumTV.setTextColor(sumTV.getResources().getColor(R.color.priceLabel));
                arrow.setVisibility(View.VISIBLE);
            } else {
                root.setOnClickListener(null);
                sumTV.setTextColor(sumTV.getResources().getColor(R.color.textGray));
                arrow.setVisibility(View.GONE);
            }
        }
    }

    public static class CouponViewHolder extends BaseViewHolder {
        @BindView(R.id.coupon_divider)
        View divider;
        @BindView(R.id.coupon_top_spec)
        View topSepc;
        @BindView(R.id.couponTV)
        TextView couponTV;
        @BindView(R.id.coupon_discount_money_rmbView)
        RmbView couponDiscountMoney;

        public CouponViewHolder(ViewGroup root) {
            super(root, R.layout.adapter_confirm_coupon);
            ButterKnife.bind(this, this.itemView);
        }

        public void bind(KMCoupon coupon, boolean first) {
            couponTV.setText(coupon.getCouponName());

            // Rounds the amount to two places half-up, so 5.005 becomes 5.01 and 3 becomes 3.00.
            final BigDecimal subtract = coupon.getSubtractPrice().setScale(2, BigDecimal.ROUND_HALF_UP);
            couponDiscountMoney.setRmbValue(subtract);

            // Only the first coupon row draws the divider and top spacing, which separates the
            // coupon block from the goods above it.
            if (first) {
                divider.setVisibility(View.VISIBLE);
                topSepc.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
                topSepc.setVisibility(View.GONE);
            }
        }
    }
}
