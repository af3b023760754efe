/*
 * setData stores the packages and rebuilds the received coupons as request objects carrying just
 * the coupon id. A package's type is its view type, and onCreateViewHolder wraps the matching card
 * in a full-width FrameLayout row, leaving the row empty for any other type. On bind, a row with a
 * card gets its package and the same shared received list that every other card gets.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.homepage.data.bean.RedPackageType;
import com.priratia.xgfe.android.kmall.homepage.widget.view.RedPackageAllowanceView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.RedPackageConstraintLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.RedPackageCouponView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.RedPackagePromotionView;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMRedPackageCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRedPackageCouponList;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-package popup's list: one card a package, by its type (allowance, full-cut activity,
 * coupon), each in a row of its own; a package of another type gets an empty row. Every card is
 * handed the coupons the buyer has received.
 */
public class RedPackageAdapter extends RecyclerView.Adapter<RedPackageAdapter.Holder> {

    private final List<KMRedPackage> redPackages = new ArrayList<>();
    /**
     * One entry for each received coupon, with only couponId copied over.
     */
    private final List<KMReqRedPackageCouponList> receivedCoupons = new ArrayList<>();

    /**
     * Both lists are cleared first, so packages or received coupons left out of this call are
     * dropped; either list may be null.
     */
    public void setData(List<KMRedPackage> redPackageList, List<KMRedPackageCoupon> receiveCouponList) {
        redPackages.clear();
        receivedCoupons.clear();
        if (redPackageList != null) {
            redPackages.addAll(redPackageList);
        }
        if (receiveCouponList != null) {
            for (KMRedPackageCoupon coupon : receiveCouponList) {
                KMReqRedPackageCouponList received = new KMReqRedPackageCouponList();
                received.couponId = coupon.couponId;
                receivedCoupons.add(received);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null package has type 0. Only the three RedPackageType values get a card, so any other
        // value yields an empty row.
        KMRedPackage redPackage = redPackages.get(position);
        return redPackage == null ? 0 : redPackage.type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is always created, even without a card, so every position has a holder.
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stays null for a type other than the three handled.
        RedPackageConstraintLayout card = null;
        if (viewType == RedPackageType.ALLOWANCE) {
            card = new RedPackageAllowanceView(parent.getContext());
        } else if (viewType == RedPackageType.PROMOTION) {
            card = new RedPackagePromotionView(parent.getContext());
        } else if (viewType == RedPackageType.COUPON) {
            card = new RedPackageCouponView(parent.getContext());
        }
        if (card != null) {
            row.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new Holder(row, card);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A row without a card binds nothing.
        if (holder.card != null) {
            // Every card gets this adapter's own received list, not a copy.
            holder.card.bindData(redPackages.get(position), receivedCoupons);
        }
    }

    @Override
    public int getItemCount() {
        return redPackages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        /**
         * Null for rows of an unhandled type.
         */
        final RedPackageConstraintLayout card;

        Holder(FrameLayout row, RedPackageConstraintLayout card) {
            super(row);
            this.card = card;
        }
    }
}
