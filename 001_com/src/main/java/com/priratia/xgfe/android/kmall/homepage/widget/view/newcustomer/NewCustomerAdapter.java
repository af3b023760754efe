/*
 * Backs a RecyclerView with one flat list that setData fills: coupons go in before goods,
 * getItemViewType tells the kinds apart by the element's class, onCreateViewHolder inflates the
 * matching layout at the size setData stored, and onBindViewHolder casts each element to what its
 * holder expects. setData has to run before holders are made, since the size is read only when a
 * holder is created; holders made earlier get zero width and height.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.newcustomer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.utils.TagColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-customer block's row: its coupons first (amount, threshold, expiry; a coupon without an
 * amount or threshold is left out), then its goods (picture, promotion tag, price per unit), each
 * cell as wide and high as the layout gives.
 */
public class NewCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COUPON = 0;
    private static final int TYPE_GOODS = 1;

    /**
     * Holds Coupon and GoodsItem objects mixed; the coupons-then-goods order comes from setData
     * alone.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Applied only to newly created holders; holders already made keep their old size even after
     * setData passes a new one.
     */
    private int itemWidth;
    private int itemHeight;

    public void setData(List<KMResNewCustomer.Coupon> coupons, List<KMResNewCustomer.GoodsItem> goods,
                        int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // The list is replaced rather than merged, so calling setData twice with the same data
        // shows it once.
        items.clear();
        if (coupons != null) {
            for (KMResNewCustomer.Coupon coupon : coupons) {
                // Null entries are skipped here too, so every element that bind later sees is
                // non-null.
                if (coupon != null && !coupon.isEmpty()) {
                    items.add(coupon);
                }
            }
        }
        if (goods != null) {
            for (KMResNewCustomer.GoodsItem item : goods) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // Rebinds every row, because filtering can change how many coupons precede the goods and
        // so shift every goods position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Coupon is treated as goods; that holds because setData adds only
        // those two types.
        return items.get(position) instanceof KMResNewCustomer.Coupon ? TYPE_COUPON : TYPE_GOODS;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_COUPON
                ? R.layout.item_new_customer_coupon : R.layout.item_new_customer_goods, parent, false);
        // Overrides the size the item layout declares with the pixel values from setData, for both
        // coupon and goods cells.
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemHeight;
        return viewType == TYPE_COUPON ? new CouponHolder(view) : new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The holder's class picks the cast; it agrees with the item because both follow
        // getItemViewType for the same position.
        if (holder instanceof CouponHolder) {
            ((CouponHolder) holder).bind((KMResNewCustomer.Coupon) item);
        } else {
            ((GoodsHolder) holder).bind((KMResNewCustomer.GoodsItem) item);
        }
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView tag;
        final TextView price;
        final TextView condition;
        final TextView overdue;

        CouponHolder(View view) {
            super(view);
            tag = view.findViewById(R.id.tv_new_customer_coupon_tag);
            price = view.findViewById(R.id.tv_new_customer_coupon_price);
            condition = view.findViewById(R.id.tv_new_customer_coupon_condition);
            overdue = view.findViewById(R.id.tv_new_customer_coupon_overdue);
        }

        void bind(KMResNewCustomer.Coupon coupon) {
            tag.setText(coupon.couponTag);
            price.setText(coupon.couponPrice);
            condition.setText(coupon.matchPriceDesc);
            overdue.setText(coupon.overdueReminder);
        }
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView tag;
        final TextView price;

        GoodsHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_new_customer_goods);
            tag = view.findViewById(R.id.tv_new_customer_goods_tag);
            price = view.findViewById(R.id.tv_new_customer_goods_price);
        }

        void bind(KMResNewCustomer.GoodsItem goods) {
            ImageLoadStrategy.load(image, goods.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
            // Example: price "12.5" with unit "box" shows "12.5/box"; a null unit shows the price
            // alone, while an empty unit still adds the slash.
            price.setText(goods.displayUnit == null ? goods.salesPrice : goods.salesPrice + "/" + goods.displayUnit);
            KMResNewCustomer.GoodsTag promotion = goods.promotionTag;
            // Without a promotion the tag is hidden and binding stops; the VISIBLE below undoes
            // this when a recycled holder gets goods that have a tag.
            if (promotion == null) {
                tag.setVisibility(View.GONE);
                return;
            }
            tag.setVisibility(View.VISIBLE);
            tag.setText(promotion.content);
            // The promotion's own text colour goes through TagColorUtils, with color_ff3b0a passed
            // as the default resource.
            tag.setTextColor(TagColorUtils.parseColor(tag.getContext(), promotion.textColor, R.color.color_ff3b0a));
        }
    }
}
