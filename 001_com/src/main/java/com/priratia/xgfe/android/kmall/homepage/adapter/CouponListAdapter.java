package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeBannerCouponList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action2;

/**
 * The home banner's coupon strip: a cell a coupon (amount, name, threshold, button), each as wide
 * as it is given. A coupon the buyer doesn't hold yet (no couponBuyerId, not received here) shows
 * the receive button, which hands its activity and coupon ids to the receive action; a held one
 * shows "去使用", which opens its button link.
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.Holder> {

    private final Context context;
    private final Action2<Long, Long> receiveAction;
    private final int itemWidth;
    private final List<KMResHomeBannerCouponList.Coupon> coupons = new ArrayList<>();
    private final Set<KMResHomeBannerCouponList.Coupon> received = new HashSet<>();

    public CouponListAdapter(Context context, Action2<Long, Long> receiveAction, int itemWidth) {
        this.context = context;
        this.receiveAction = receiveAction;
        this.itemWidth = itemWidth;
    }

    public void setData(List<KMResHomeBannerCouponList.Coupon> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The coupon of this activity and coupon id now counts as received (with its buyer id when one
     * is given); null when the strip doesn't show it.
     */
    public KMResHomeBannerCouponList.Coupon markReceived(long activityId, long couponId, long couponBuyerId) {
        for (int i = 0; i < coupons.size(); i++) {
            KMResHomeBannerCouponList.Coupon coupon = coupons.get(i);
            if (coupon != null && coupon.activityId == activityId && coupon.couponId == couponId) {
                if (couponBuyerId != 0) {
                    coupon.couponBuyerId = couponBuyerId;
                }
                received.add(coupon);
                notifyItemChanged(i);
                return coupon;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner_coupon, parent, false);
        view.getLayoutParams().width = itemWidth;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KMResHomeBannerCouponList.Coupon coupon = coupons.get(position);
        holder.amount.setText(coupon.couponAmount);
        holder.name.setText(coupon.couponName);
        holder.barriers.setText(coupon.couponBarriers);
        boolean held = coupon.couponBuyerId != 0 || received.contains(coupon);
        holder.button.setText(held ? R.string.to_use : R.string.home_banner_coupon_receive);
        holder.button.setOnClickListener(v -> {
            if (held) {
                Router.getInstance().open(v.getContext(), coupon.getCouponBtnLink());
            } else {
                receiveAction.call(coupon.activityId, coupon.couponId);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView name;
        final TextView barriers;
        final TextView button;

        Holder(View view) {
            super(view);
            amount = view.findViewById(R.id.tv_banner_coupon_amount);
            name = view.findViewById(R.id.tv_banner_coupon_name);
            barriers = view.findViewById(R.id.tv_banner_coupon_barriers);
            button = view.findViewById(R.id.tv_banner_coupon_button);
        }
    }
}
