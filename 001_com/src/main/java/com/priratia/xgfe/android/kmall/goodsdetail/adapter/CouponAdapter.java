package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.viewmodel.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsDetailCouponDialog;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods detail's coupon dialog list: the coupons still to receive (each with a receive button), then the
 * others. A tap on receive asks the back end through the detail's view model while the dialog shows its
 * loading; the dialog marks the coupon received when the view model reports it, and toasts a failure.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    private final GoodsDetailCouponDialog dialog;

    private final List<KMCoupon> coupons = new ArrayList<>();

    public CouponAdapter(GoodsDetailCouponDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows {@code unreceived}, then {@code others}; a coupon in both shows once. */
    public void setCoupons(@Nullable List<KMCoupon> unreceived, @Nullable List<KMCoupon> others) {
        coupons.clear();
        if (unreceived != null) {
            for (KMCoupon coupon : unreceived) {
                if (coupon != null) {
                    coupons.add(coupon);
                }
            }
        }
        if (others != null) {
            for (KMCoupon coupon : others) {
                if (coupon != null && !coupons.contains(coupon)) {
                    coupons.add(coupon);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The coupon of {@code activityId} and {@code couponId} is received: its button turns to received. */
    public void markReceived(Long activityId, Long couponId) {
        for (int i = 0; i < coupons.size(); i++) {
            KMCoupon coupon = coupons.get(i);
            if (coupon.activityId == activityId && coupon.couponId == couponId) {
                coupon.received = true;
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
        KMCoupon coupon = coupons.get(position);
        holder.tvPrice.setText(coupon.subtractPrice == null ? "" : "¥" + coupon.subtractPrice.stripTrailingZeros().toPlainString());
        holder.tvName.setText(coupon.couponName);
        holder.tvDes.setText(coupon.couponScope);
        holder.tvTime.setText(coupon.validPeriodDesc);
        holder.tvAction.setText(coupon.received ? R.string.str_task_received : R.string.receive_coupon);
        holder.tvAction.setEnabled(!coupon.received);
        holder.tvAction.setOnClickListener(coupon.received ? null : v -> receive(coupon));
    }

    private void receive(KMCoupon coupon) {
        dialog.showLoading();
        GoodsDetailViewModel.getInstance().receiveCoupon(coupon.activityId, coupon.couponId)
                .subscribe(result -> {
                }, error -> dialog.showToast(error.getMessage()));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class CouponHolder extends BaseViewHolder {
        final TextView tvPrice;
        final TextView tvName;
        final TextView tvDes;
        final TextView tvTime;
        final TextView tvAction;

        CouponHolder(ViewGroup parent) {
            super(parent, R.layout.item_goods_detail_coupon);
            View view = itemView;
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDes = (TextView) view.findViewById(R.id.tvDes);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvAction = (TextView) view.findViewById(R.id.tvAction);
        }
    }
}
