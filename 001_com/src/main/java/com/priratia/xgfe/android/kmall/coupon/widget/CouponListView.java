/*
 * setCouponInfo flattens the answer into rows, a mixed list of String headers and Coupon objects.
 * The adapter reads rows by position and chooses the layout with an instanceof test. Coupon state
 * lives in each coupon's operationType, which this view changes in place. Every change to rows or
 * to a coupon is followed by notifyDataSetChanged, so the whole list redraws. The callback should
 * be set before the user can tap, or taps only change the state shown.
 */
package com.priratia.xgfe.android.kmall.coupon.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.coupon.CouponCallback;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A coupon page's list: each store's usable coupons under its name, then the coupons that can't be
 * used under their own header, each with its reason. A coupon the answer doesn't mark (operationType
 * 0) counts as picked when selectedCouponIds names it, else as not picked, or as not usable in the
 * disabled group. Tapping a usable coupon flips its pick and hands it to the callback.
 */
public class CouponListView extends RecyclerView {

    /**
     * These values are used only as view types and are told apart by the row's class.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COUPON = 1;

    /** Store names (String) and coupons, in the order they show. */
    private final List<Object> rows = new ArrayList<>();

    /**
     * This may be null; taps then still flip the pick.
     */
    private CouponCallback callback;

    public CouponListView(Context context) {
        this(context, null);
    }

    /**
     * The layout manager and adapter are set here, so a view inflated from XML works as soon as
     * rows arrive.
     */
    public CouponListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
    }

    public void setCouponCallback(CouponCallback callback) {
        this.callback = callback;
    }

    /**
     * Old rows are dropped first; a null answer leaves an empty list.
     */
    public void setCouponInfo(KMResCouponInfo couponInfo) {
        rows.clear();
        if (couponInfo != null) {
            addGroups(couponInfo.couponGroup, couponInfo.selectedCouponIds, false);
            // The unavailable header appears only when the disabled group has at least one store.
            if (couponInfo.disableGroup != null && !couponInfo.disableGroup.isEmpty()) {
                rows.add(getContext().getString(R.string.coupon_unavailable));
                addGroups(couponInfo.disableGroup, couponInfo.selectedCouponIds, true);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * A null group, or a group with a null coupon list, adds nothing, not even its name. Disabled
     * groups add no store names, so their coupons sit under the single unavailable header.
     */
    private void addGroups(List<KMResCouponInfo.PoiCoupon> groups, List<Long> selectedIds, boolean disabled) {
        if (groups == null) {
            return;
        }
        for (KMResCouponInfo.PoiCoupon group : groups) {
            if (group == null || group.poiCouponList == null) {
                continue;
            }
            if (!disabled && group.poiName != null) {
                rows.add(group.poiName);
            }
            for (KMResCouponInfo.Coupon coupon : group.poiCouponList) {
                // Only unmarked coupons get a state, so values from the answer or earlier taps
                // survive a reload. Example: with selectedIds [12], usable coupon 12 becomes 1,
                // usable coupon 13 becomes 2, and any disabled one becomes 3.
                if (coupon.operationType == 0) {
                    coupon.operationType = disabled ? 3
                            : selectedIds != null && selectedIds.contains(coupon.couponBuyerId) ? 1 : 2;
                }
                rows.add(coupon);
            }
        }
    }

    /** Drops every pick. */
    public void clearSelection() {
        // Disabled coupons (3) are left as they are. The callback is not told about the clear.
        for (Object row : rows) {
            if (row instanceof KMResCouponInfo.Coupon && ((KMResCouponInfo.Coupon) row).operationType == 1) {
                ((KMResCouponInfo.Coupon) row).operationType = 2;
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    private void onCouponClicked(KMResCouponInfo.Coupon coupon) {
        // Coupons that disabled() reports are ignored entirely.
        if (coupon.disabled()) {
            return;
        }
        // A value of 1 becomes 2, and any other value becomes 1. The callback gets the coupon
        // after the flip, so its operationType is already the new state.
        coupon.operationType = coupon.operationType == 1 ? 2 : 1;
        getAdapter().notifyDataSetChanged();
        if (callback != null) {
            callback.onCouponSelected(coupon);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof KMResCouponInfo.Coupon ? TYPE_COUPON : TYPE_HEADER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_COUPON ? R.layout.item_coupon_list_coupon : R.layout.item_coupon_list_group;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // The holder keeps no view references; each bind looks up its views again.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            View view = holder.itemView;
            // Any row that isn't a coupon is a header String.
            if (!(row instanceof KMResCouponInfo.Coupon)) {
                ((TextView) view.findViewById(R.id.tvCouponGroup)).setText((String) row);
                return;
            }
            // Example price: 10.50 shows as 10.5 and 20.00 as 20. A disabled coupon shows its
            // non-empty reason in place of matchPriceDesc. The icon is disable, pick or unpick,
            // checked in that order.
            KMResCouponInfo.Coupon coupon = (KMResCouponInfo.Coupon) row;
            ((TextView) view.findViewById(R.id.tvCouponName)).setText(coupon.couponName);
            ((TextView) view.findViewById(R.id.tvPrice)).setText(coupon.couponPrice == null ? ""
                    : "\uffe5" + coupon.couponPrice.stripTrailingZeros().toPlainString());
            ((TextView) view.findViewById(R.id.tvDesc)).setText(coupon.disabled() && coupon.canNotUseReason != null
                    && !coupon.canNotUseReason.isEmpty() ? coupon.canNotUseReason : coupon.matchPriceDesc);
            ((ImageView) view.findViewById(R.id.iv_coupon_select)).setImageResource(coupon.disabled()
                    ? R.drawable.icon_disable_pick : coupon.operationType == 1 ? R.drawable.icon_pick : R.drawable.icon_unpick);
            // The listener is set again on every bind, so a recycled view taps the coupon now
            // shown in it.
            view.setOnClickListener(v -> onCouponClicked(coupon));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
